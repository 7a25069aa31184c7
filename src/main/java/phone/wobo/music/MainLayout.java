package phone.wobo.music;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import phone.wobo.music.database.MusicDao;
import phone.wobo.music.player.MusicPlayActivity;

/**
 * The home screen: one entry for each top-level screen (the player's opens the now-playing
 * screen), and the local song count, which LoadThread reads off the UI thread and PlayHandler
 * shows.
 */
public class MainLayout extends LinearLayout {
	final int msgLocalCount = 1;
	volatile int localMusicCount;
	final Handler handler = new PlayHandler(this);
	private final TextView localCountView;

	public MainLayout(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.main_layout, this);
		localCountView = (TextView) findViewById(R.id.txt_local_count);
		MusicDao.getInstance(context);
		findViewById(R.id.tile_player).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), MusicPlayActivity.class));
			}
		});
	}

	void loadLocalCount() {
		new LoadThread(this).start();
	}

	void refreshLocalCount() {
		localCountView.setText(getContext().getString(R.string.song_count, localMusicCount));
	}
}
