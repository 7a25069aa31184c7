/*
 * Checks the home screen: its local song count label is filled in asynchronously and read again on
 * resume, and its player tile starts MusicPlayActivity. shownCount is the poll both count checks
 * depend on.
 */
package phone.wobo.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import phone.wobo.music.database.DatabaseHelper;
import phone.wobo.music.player.MusicPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Polls up to 500 times with 20 ms sleeps (about ten seconds) and returns the first non-empty
	 * label text, or "" on timeout, which then fails the caller's assertEquals.
	 */
	static String shownCount(HomeActivity activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			String text = ((TextView) activity.findViewById(R.id.txt_local_count)).getText().toString();
			if (text.length() > 0) {
				return text;
			}
			Thread.sleep(20);
		}
		return "";
	}

	@Test
	public void homeShowsTheLocalSongCountAndReadsItAgainOnResume() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity activity = controller.get();
		// The test database starts empty, so the first count shown is zero.
		assertEquals("0首歌曲", shownCount(activity));

		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "system.db", null, 1)
				.getWritableDatabase();
		for (int i = 1; i <= 3; i++) {
			db.execSQL("insert into local values(null,?,?,?,?)", new Object[] { "song" + i, "artist", "/music/" + i + ".mp3", "" });
		}
		db.close();
		((TextView) activity.findViewById(R.id.txt_local_count)).setText("");
		// Pausing and then resuming triggers the reread that must pick up the three inserted rows.
		controller.pause().resume();
		assertEquals("3首歌曲", shownCount(activity));
	}

	@Test
	public void homeOpensThePlayer() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		activity.findViewById(R.id.tile_player).performClick();
		assertEquals(MusicPlayActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
