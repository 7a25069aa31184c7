/*
 * Drives WoboPlayerActivity end to end under Robolectric. open builds MVPlayInfo entries that
 * point at the server's play/mv pages, starts the player through MvHelper.playMvs and builds the
 * started intent with an ActivityController. It then sends surfaceCreated to the fake surface
 * holder. The tests wait with until for the resolved files/mv media to play, then steer the player
 * with clicks, keys, touches, MediaPlayer listener events, network broadcasts and looper time.
 * They check the tip layout, the control bar, toasts and positions.
 */
package phone.wobo.music.videoplayer;

import static phone.wobo.music.online.OnlineTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import phone.wobo.music.R;
import phone.wobo.music.database.MvHelper;
import phone.wobo.music.model.MVPlayInfo;

/** The video player, opened as the MV screens open it, on the MVs of the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	/**
	 * Set by HostApplication: MV pages are under play/mv/ here and their media under files/mv/.
	 */
	final String base = System.getProperty("apiUrl");
	/** The stand-in's first MVs by mid; 999 is none of its MVs. */
	static final String[] NAMES = { "", "雨后", "山海", "夜行" };
	/**
	 * Kept from the latest open so a test can drive the activity's lifecycle, as
	 * leavingThePlayerClosesIt does with userLeaving.
	 */
	ActivityController<WoboPlayerActivity> controller;

	/**
	 * Opens the player as the MV screens do (MvHelper.playMvs) on the MVs with these mids, from
	 * the one at index; the host then creates its surface.
	 */
	WoboPlayerActivity open(int index, int... mids) {
		List<MVPlayInfo> mvs = new ArrayList<MVPlayInfo>();
		for (int mid : mids) {
			MVPlayInfo mv = new MVPlayInfo();
			// A mid past the end of NAMES, such as 999, gets the name "MV 999".
			mv.setName(mid < NAMES.length ? NAMES[mid] : "MV " + mid);
			mv.setUrl(base + "play/mv/" + mid);
			mvs.add(mv);
		}
		Application app = RuntimeEnvironment.getApplication();
		// Robolectric records the activity that playMvs starts instead of launching it. The intent
		// is read back from the application's shadow and built with setup, which runs create,
		// start, resume and visible.
		MvHelper.playMvs(app, index, mvs);
		Intent intent = shadowOf(app).getNextStartedActivity();
		controller = Robolectric.buildActivity(WoboPlayerActivity.class, intent).setup();
		WoboPlayerActivity activity = controller.get();
		// The fake holder does not call its callbacks by itself, so each registered callback is
		// sent surfaceCreated here.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.playerView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return activity;
	}

	/** Waits until the player plays the media of the MV with this mid (with "-n", its segment n). */
	void waitForMv(final WoboPlayerActivity activity, Object mid) throws Exception {
		// With mid 2 this is base + "files/mv/2.mp4"; with "7-1" it is base + "files/mv/7-1.mp4",
		// the first segment of MV 7.
		final String media = base + "files/mv/" + mid + ".mp4";
		until(new Callable<Boolean>() {
			public Boolean call() {
				// Both parts are needed. Right after a switch, isPlaying alone could still be true
				// for the previous MV.
				return activity.isPlaying() && media.equals(shadowOf(activity.mediaPlayer).getSourceUri().toString());
			}
		});
	}

	static String tipText(WoboPlayerActivity activity) {
		// The text of the tip layout's second child, where the loading and speed messages appear.
		return ((TextView) activity.getTipLayout().getChildAt(1)).getText().toString();
	}

	/** A finger on the video from (x0, y0) to (x1, y1); where they are the same, a tap. */
	static void touch(View view, float x0, float y0, float x1, float y1) {
		// All three events share the down time t, with event times 50 ms apart.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		if (x0 != x1 || y0 != y1) {
			// A move is sent only when the end point differs from the start, so equal points make
			// a plain tap.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Moves the shown seek bar right by keys steps of 1 in 1000, as its arrow key does, and gives the position it shows. */
	static String moveBarRight(WoboPlayerActivity activity, int keys) {
		// The seek bar and position label are found in the control bar by their view tags.
		View seekBar = activity.mediaController.findViewWithTag("seekbar");
		for (int i = 0; i < keys; i++) {
			// Each DPAD_RIGHT moves the bar one step. With the 180000 ms media that
			// HostApplication gives, 50 keys reach 9000 ms.
			seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		return ((TextView) activity.mediaController.findViewWithTag("position")).getText().toString();
	}

	static void idleFor(int seconds) {
		// Advances the main looper's clock by that many seconds and runs every message that falls
		// due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void theListOpensOnItsMvWhoseResolvedMediaPlays() throws Exception {
		// open(1, 1, 2, 3) starts from index 1, so the MV with mid 2, named 山海 in NAMES, is the
		// one that must play.
		WoboPlayerActivity activity = open(1, 1, 2, 3);
		// The tip shows while the MV's page is being resolved and is hidden once its media plays.
		assertEquals(View.VISIBLE, activity.getTipLayout().getVisibility());
		waitForMv(activity, 2);
		assertEquals("山海", activity.mediaController.getTitleView().getText().toString());
		assertEquals(View.INVISIBLE, activity.getTipLayout().getVisibility());
		assertEquals(3, activity.playlist.getItemCount());
	}

	@Test
	public void anMvThatCannotPlayIsSkippedAndTheLastClosesThePlayer() throws Exception {
		// Mid 999 is not one of the server's MVs, so the first entry fails and the player goes on
		// to mid 1 with the cannot-play toast.
		WoboPlayerActivity activity = open(0, 999, 1);
		waitForMv(activity, 1);
		assertEquals("该MV无法播放", ShadowToast.getTextOfLatestToast());

		// With nothing left after the failing MV, the activity finishes; until polls for it.
		final WoboPlayerActivity last = open(0, 999);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return last.isFinishing();
			}
		});
	}

	@Test
	public void previousAndNextMoveThroughTheListWithTheLoadingTip() throws Exception {
		WoboPlayerActivity activity = open(0, 1, 2);
		waitForMv(activity, 1);
		// At index 0, previous gives a toast and the player stays on mid 1.
		activity.findViewById(R.id.btn_pre).performClick();
		assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());

		// Next shows the tip at once, naming the next MV before its media has been resolved.
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals(View.VISIBLE, activity.getTipLayout().getVisibility());
		assertEquals("正在加载：山海", tipText(activity));
		waitForMv(activity, 2);
		// On the last MV, next gives the toast instead of moving.
		activity.findViewById(R.id.btn_next).performClick();
		assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whileThePlayerBuffersTheTipShowsTheNetworkSpeed() throws Exception {
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		// The speed comes from TrafficStats' total received bytes. 2048000 more bytes over the one
		// second idled below give 2048000 / 1024 = 2000, shown as "2000 KB/秒 " with a trailing
		// space.
		ShadowTrafficStats.setTotalRxBytes(1000000);
		// Buffering start shows the tip; buffering end hides it again.
		shadowOf(activity.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, activity.getTipLayout().getVisibility());
		ShadowTrafficStats.setTotalRxBytes(1000000 + 2048000);
		idleFor(1);
		assertEquals("2000 KB/秒 ", tipText(activity));

		shadowOf(activity.mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.INVISIBLE, activity.getTipLayout().getVisibility());
	}

	@Test
	public void aTapShowsAndHidesTheControlBar() throws Exception {
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		// The bar is hidden once the MV starts, and each tap toggles it.
		assertFalse(activity.mediaController.isShowing());
		touch(activity.playerView, 100, 100, 100, 100);
		assertTrue(activity.mediaController.isShowing());
		touch(activity.playerView, 100, 100, 100, 100);
		assertFalse(activity.mediaController.isShowing());

		// A bar shown by a tap hides by itself within five seconds of looper time.
		touch(activity.playerView, 100, 100, 100, 100);
		idleFor(5);
		assertFalse(activity.mediaController.isShowing());
	}

	@Test
	public void aSidewaysSwipeSeeksThreeSecondsAndAnUpwardOneRaisesTheVolume() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The music stream starts at 5 so the upward swipe below can be checked as one step to 6.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		idleFor(10);
		touch(activity.playerView, 100, 100, 100, 100);
		int position = activity.getCurrentPosition();
		// A 200-pixel swipe to the right seeks 3000 ms ahead. The check allows 100 ms because the
		// shadow player's position can move between reads.
		touch(activity.playerView, 100, 100, 300, 100);
		ShadowLooper.idleMainLooper();
		assertEquals(position + 3000, activity.getCurrentPosition(), 100);

		// A 200-pixel swipe upward raises the music stream by one step, from 5 to 6, and the
		// activity's volume field follows it.
		touch(activity.playerView, 100, 300, 100, 100);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(6, activity.volume);
	}

	@Test
	public void theArrowKeysBringTheSeekBarWhichSeeksASecondLater() throws Exception {
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		// A right arrow on the video shows the control bar with focus on its seek bar.
		activity.playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(activity.mediaController.isShowing());
		View seekBar = activity.mediaController.findViewWithTag("seekbar");
		assertTrue(seekBar.hasFocus());
		// each key moves the bar by 1 of 1000, and the seek waits for the last key
		assertEquals("00:09", moveBarRight(activity, 50));
		// 50 of 1000 steps of the 180000 ms media is 9000 ms, shown as 00:09. A second of looper
		// time lets the delayed seek reach it.
		idleFor(1);
		assertEquals(9000, activity.getCurrentPosition(), 100);
	}

	@Test
	public void theBarOfAFortyMinuteMvSeeksNearItsEnd() throws Exception {
		// From here, every data source reports 2400000 ms, forty minutes, instead of
		// HostApplication's three.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2400000, 0));
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		activity.playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// 900 of 1000 steps of 2400000 ms is 2160000 ms, 36:00. The steps scale with the duration
		// rather than being fixed seconds.
		assertEquals("36:00", moveBarRight(activity, 900));
		idleFor(1);
		assertEquals(2160000, activity.getCurrentPosition(), 100);
	}

	@Test
	public void anMvInThreeSegmentsShowsOneTimelineAndTheBarSeeksIntoTheThirdSegment() throws Exception {
		// Mid 7's media plays as segments 7-1 to 7-3 of 180000 ms each, so the bar shows their
		// sum, 540000 ms, 09:00.
		WoboPlayerActivity activity = open(0, 7);
		waitForMv(activity, "7-1");
		activity.playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("09:00", ((TextView) activity.mediaController.findViewWithTag("duration")).getText().toString());
		// 800 of 1000 steps of 540000 ms is 432000 ms, 07:12. That is past the first two segments'
		// 360000 ms, so the player moves to 7-3 and seeks 72000 ms into it.
		assertEquals("07:12", moveBarRight(activity, 800));
		idleFor(1);
		waitForMv(activity, "7-3");
		assertEquals(432000 - 360000, activity.mediaPlayer.getCurrentPosition(), 100);
		// The activity's position counts on the whole timeline, while mediaPlayer's counts within
		// the current segment.
		assertEquals(432000, activity.getCurrentPosition(), 100);
	}

	@Test
	public void playPauseStopsThePlayerUnderTheResumeIcon() throws Exception {
		WoboPlayerActivity activity = open(0, 1);
		waitForMv(activity, 1);
		// The play button pauses and shows the resume icon; the centre key on the video resumes
		// and hides the icon.
		activity.findViewById(R.id.btn_play).performClick();
		assertFalse(activity.isPlaying());
		assertTrue(activity.isResumeIconShown());

		activity.playerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(activity.isPlaying());
		assertFalse(activity.isResumeIconShown());
	}

	@Test
	public void thePlayListDialogPlaysTheRowTapped() throws Exception {
		WoboPlayerActivity activity = open(0, 1, 2, 3);
		waitForMv(activity, 1);
		activity.findViewById(R.id.btn_list).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The list is the first child of the dialog's content. Idling the looper lets it lay out
		// its rows before they are counted.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getChildCount());
		// The playing MV's row, index 0, shows its play mark and the row at index 2 does not.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.play).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.play).getVisibility());
		// Tapping row 2 closes the dialog and plays mid 3.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertFalse(dialog.isShowing());
		waitForMv(activity, 3);

		// shown again, it marks the MV now playing, and closes by itself after ten seconds
		activity.findViewById(R.id.btn_list).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.play).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.play).getVisibility());
		idleFor(10);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void anMvThatEndsIsFollowedByTheNextAndTheLastClosesThePlayer() throws Exception {
		WoboPlayerActivity activity = open(0, 1, 2);
		waitForMv(activity, 1);
		// Each MV lasts 180000 ms, so 180 s of looper time plays it to its end and mid 2 follows.
		// After the last MV the activity finishes.
		idleFor(180);
		waitForMv(activity, 2);
		idleFor(180);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anMvThatFailsPlaysAgainWhenTheNetworkIsBackElseItIsSkippedFiveSecondsLater() throws Exception {
		WoboPlayerActivity activity = open(0, 1, 2);
		waitForMv(activity, 1);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// The network is removed and the change broadcast before the error is raised, so the error
		// brings the network toast.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowLooper.idleMainLooper();
		assertEquals("网络连接已关闭，请检查网络", ShadowToast.getTextOfLatestToast());
		// Restoring the network and broadcasting again plays mid 1 once more. It is still mid 1
		// five seconds later, so no skip is left pending.
		shadowOf(manager).setActiveNetworkInfo(network);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitForMv(activity, 1);
		idleFor(5);
		waitForMv(activity, 1);

		// An error with the network up skips to the next MV after five seconds, with the
		// cannot-play toast.
		shadowOf(activity.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		idleFor(5);
		assertEquals("该MV无法播放", ShadowToast.getTextOfLatestToast());
		waitForMv(activity, 2);
	}

	@Test
	public void leavingThePlayerClosesIt() throws Exception {
		WoboPlayerActivity activity = open(0, 1);
		// userLeaving makes the activity run onUserLeaveHint, after which the player is finishing.
		controller.userLeaving();
		assertTrue(activity.isFinishing());
	}
}
