/*
 * Gives every screen the same frame and shared song actions. onCreate fetches the shared MusicDao
 * and a new PlayerServiceManager. setContentView lays a hidden loading view over the inflated
 * layout and wires the title bar. The song helpers act through those fields: favourites through
 * musicDao, local play and queueing through serviceManager, downloads through the DownloadManager
 * singleton, and TV play through the remote screen. A subclass must call super.onCreate before
 * using any helper, because the fields stay null until then, and must set its layout by resource
 * ID so that the loading view and title bar get set up.
 */
package phone.wobo.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.EventAgent;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.control.TVClientActivity;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.download.DownloadManager;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.player.PlayerServiceManager;
import phone.wobo.music.search.SearchActivity;
import phone.wobo.music.util.ProgressbarLoading;
import phone.wobo.music.util.ToastUtil;

/**
 * Base of the app's screens: the title bar of each screen's layout (layout/title_bar), a loading
 * indicator over the content, and the helpers that the screens share.
 */
public abstract class BaseActivity extends Activity {
	/**
	 * Replaced by a new hidden view on every setContentView(int) call, and null before the first
	 * call.
	 */
	public ProgressbarLoading loadingView;
	public MusicDao musicDao;
	public PlayerServiceManager serviceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		musicDao = MusicDao.getInstance(this);
		serviceManager = new PlayerServiceManager(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Added after the layout, so it sits above it in the content frame, centred by the layout
		// params.
		loadingView = new ProgressbarLoading(this);
		loadingView.setVisibility(View.GONE);
		addContentView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Runs once the layout is inflated, because findViewById needs its views; a layout without
		// one of the buttons is passed over by the null checks.
		initTitleBar();
	}

	protected void initTitleBar() {
		View back = findViewById(R.id.btn_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		View search = findViewById(R.id.btn_search);
		if (search != null) {
			search.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					EventAgent.onEvent(getApplicationContext(), "btn_search");
					startActivity(new Intent(getApplicationContext(), SearchActivity.class));
				}
			});
		}
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.txt_title)).setText(title);
	}

	public void showToast(String message) {
		ToastUtil.showToast(this, message);
	}

	public boolean isNetworkClosed() {
		return NetworkUtil.isNetworkClosed(this);
	}

	/**
	 * Makes the song a favourite, or no longer one when it is, and shows the new state on the
	 * view (a song row's favourite button: img_fav and txt_fav).
	 */
	public void addFavorite(View view, MusicInfo song) {
		// The database is written first, so the row always shows the state that was stored.
		boolean favorite = toggleFavorite(song);
		((ImageView) view.findViewById(R.id.img_fav)).setImageResource(favorite ? R.drawable.list_btn_faved : R.drawable.list_btn_fav);
		((TextView) view.findViewById(R.id.txt_fav)).setText(favorite ? "取消收藏" : "收藏");
	}

	/** Makes the song a favourite, or no longer one when it is; true when it now is one. */
	public boolean toggleFavorite(MusicInfo song) {
		// Reads the stored state and writes its opposite, so two calls in a row leave the song as
		// it was.
		boolean favorite = !musicDao.isFavorite(song);
		if (favorite) {
			musicDao.addFavorite(song);
		} else {
			musicDao.removeFavorite(song);
		}
		return favorite;
	}

	public void downloadSong(MusicInfo song) {
		DownloadManager.getInstance(getApplicationContext()).addDownload(song);
	}

	/**
	 * Opens the remote with the list and the index; once the TV box has answered its version
	 * check, the remote sends the list there (TVClientActivity.onConnected).
	 */
	public void playOnTv(List<MusicInfo> songs, int index) {
		Intent intent = new Intent(this, TVClientActivity.class);
		// Copied into a new ArrayList because the parcelable-list extra needs one, so any List the
		// caller holds can be passed.
		intent.putParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST, new ArrayList<MusicInfo>(songs));
		intent.putExtra("PLAY_MUSIC_INDEX", index);
		startActivity(intent);
	}

	public boolean hasSongs(List<MusicInfo> list) {
		return list != null && list.size() > 0;
	}

	/** Plays the list from the song at index and opens the player screen. */
	public void playMusic(List<MusicInfo> list, int index) {
		// The service gets the list first; the intent then carries its own copy and the index for
		// the player screen.
		serviceManager.setPlayList(list, index);
		Intent intent = new Intent(this, MusicPlayActivity.class);
		Bundle b = new Bundle();
		b.putParcelableArrayList(MusicPlayActivity.MUSIC_LIST, new ArrayList<MusicInfo>(list));
		b.putInt("PLAY_MUSIC_INDEX", index);
		intent.putExtras(b);
		startActivity(intent);
	}

	/** Adds the song to the end of the play list. */
	public void addToPlaylist(MusicInfo song) {
		serviceManager.addSong(song);
	}
}
