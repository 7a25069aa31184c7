package phone.wobo.music;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import phone.wobo.music.database.MusicDao;

/**
 * The home screen: one entry for each top-level screen, and the local song count, which
 * LoadThread reads off the UI thread and PlayHandler shows.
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
	}

	void loadLocalCount() {
		new LoadThread(this).start();
	}

	void refreshLocalCount() {
		localCountView.setText(getContext().getString(R.string.song_count, localMusicCount));
	}
}
