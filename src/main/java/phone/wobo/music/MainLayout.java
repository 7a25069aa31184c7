/*
 * Inflates the home layout into itself, gives each tile a click that opens its screen, and holds
 * the local song count. loadLocalCount starts a LoadThread with this layout. The message
 * msgLocalCount, sent to handler, brings refreshLocalCount onto the UI thread, where it formats
 * whatever localMusicCount holds into the label.
 */
package phone.wobo.music;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import phone.wobo.music.control.TVClientActivity;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.download.DownloadManagerActivity;
import phone.wobo.music.favorites.FavoritesSongActivity;
import phone.wobo.music.hotmv.HotMVActivity;
import phone.wobo.music.mv.MVMainActivity;
import phone.wobo.music.local.LocalActivity;
import phone.wobo.music.online.MainActivity;
import phone.wobo.music.online.SingerTypeActivity;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.search.SearchActivity;
import phone.wobo.music.skin.SkinActivity;

/**
 * The home screen: one entry for each top-level screen (the player's opens the now-playing
 * screen; the online library, the singers, the search, the skins, the favourite songs, the
 * downloads, the MVs and the TV remote), and the local song count, which LoadThread reads off the
 * UI thread and LocalCountHandler shows.
 */
public class MainLayout extends LinearLayout {
	final int msgLocalCount = 1;
	/**
	 * Volatile so that a value written by another thread is seen by refreshLocalCount on the UI
	 * thread; it stays 0 until first set.
	 */
	volatile int localMusicCount;
	/**
	 * Created together with the view, on the UI thread, so its messages are handled there.
	 */
	final Handler handler = new LocalCountHandler(this);
	private final TextView localCountView;

	public MainLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.main_layout, this);
		localCountView = (TextView) findViewById(R.id.txt_local_count);
		MusicDao.getInstance(context);
		entry(R.id.tile_local, LocalActivity.class);
		entry(R.id.tile_player, MusicPlayActivity.class);
		entry(R.id.tile_online, MainActivity.class);
		entry(R.id.tile_singers, SingerTypeActivity.class);
		entry(R.id.tile_search, SearchActivity.class);
		entry(R.id.tile_skin, SkinActivity.class);
		entry(R.id.tile_favorites, FavoritesSongActivity.class);
		entry(R.id.tile_downloads, DownloadManagerActivity.class);
		entry(R.id.tile_mv, MVMainActivity.class);
		entry(R.id.tile_hotmv, HotMVActivity.class);
		entry(R.id.tile_remote, TVClientActivity.class);
	}

	/** The tile opens the screen. */
	private void entry(int tile, final Class<?> screen) {
		// Each tile ID must exist in main_layout, otherwise findViewById returns null and this
		// call throws.
		findViewById(tile).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An Activity context, which HomeActivity supplies, lets this start the screen
				// without a new-task flag.
				getContext().startActivity(new Intent(getContext(), screen));
			}
		});
	}

	void loadLocalCount() {
		// Each call starts a new thread, so each resume adds one more load.
		new LoadThread(this).start();
	}

	void refreshLocalCount() {
		// song_count must take one integer format argument; a count of 12 fills it with 12.
		localCountView.setText(getContext().getString(R.string.song_count, localMusicCount));
	}
}
