/*
 * Drives the TV remote end to end against a TvBox started on the app's control port before each
 * test and stopped after it. Assertions read heard(), the box's ordered log of events. Each test
 * opens the remote activity, or its layout inside a plain activity. It then waits through waitFor
 * until the status text or the log reaches a state, and presses, holds or cancels buttons, breaks
 * the link or pushes bytes from the box. openedList follows the remote to the address list it
 * starts, and the last test checks PacketBuffer's framing on its own.
 */
package phone.wobo.music.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.AppConfig;
import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.online.OnlineTest;
import phone.wobo.music.online.RankSongActivity;
import tvbox.TvBox;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
	TvBox box;
	ActivityController<TVClientActivity> remote;

	@Before
	public void startTvBox() throws Exception {
		box = TvBox.start(AppConfig.serverPort);
	}

	@After
	public void stop() throws Exception {
		if (remote != null) {
			remote.pause().stop().destroy();
		}
		box.stop();
	}

	/**
	 * Runs the main looper until the condition holds. The host's clock stands still unless a test
	 * moves it, and the scan's timers read it: it moves on with the time waited.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 750 rounds of 20 ms, about fifteen seconds. Each round moves the looper clock
		// and real time together, so socket threads and timers both progress.
		for (int i = 0; i < 750 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		// Checked once more so that a timeout fails here rather than in a later assertion.
		assertTrue(condition.call());
	}

	static String status(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txt_is_connect)).getText().toString();
	}

	/** Opens the remote and waits until it has found the TV box and passed its version check. */
	TVClientActivity openRemote() throws Exception {
		remote = Robolectric.buildActivity(TVClientActivity.class).setup();
		final TVClientActivity activity = remote.get();
		waitFor(() -> status(activity).equals("已连接"));
		return activity;
	}

	@Test
	public void theRemoteFindsTheTvBoxPassesTheVersionCheckAndSendsKeys() throws Exception {
		TVClientActivity activity = openRemote();
		// A fresh link logs exactly two events before any key is sent.
		assertEquals(Arrays.asList("connected 127.0.0.1", "version check"), box.heard());

		activity.findViewById(R.id.btn_ok).performClick();
		activity.findViewById(R.id.btn_VolAdd).performClick();
		// Size 4 is the two handshake events plus the two clicked keys.
		waitFor(() -> box.heard().size() == 4);
		assertEquals(Arrays.asList("key OK", "key volume+"), box.heard().subList(2, 4));

		View left = activity.findViewById(R.id.btn_left);
		// A down with no up holds the key, which the remote repeats; two hearings prove the
		// repeat.
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitFor(() -> Collections.frequency(box.heard(), "key left") >= 2);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

		Thread.sleep(600); // beacons queue for the remote's handler
		remote.pause().stop().destroy();
		remote = null;
		// Runs work the teardown posted, so the remote sends its goodbye and closes the link.
		ShadowLooper.idleMainLooper();
		waitFor(() -> box.heard().contains("disconnected"));
		List<String> heard = box.heard();
		// Only the last two entries are fixed, since repeated keys may land before them.
		assertEquals(Arrays.asList("bye", "disconnected"), heard.subList(heard.size() - 2, heard.size()));
	}

	/** Holds the button until the box has heard its key twice; once the gesture is cancelled, the key stops. */
	void holdThenCancel(View button, String key) throws Exception {
		// Holding a key makes it repeat, so waiting for two hearings proves the hold took effect.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		waitFor(() -> Collections.frequency(box.heard(), key) >= 2);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		// The first pause lets sends already in flight land before the count is taken; the second
		// shows that no further repeats arrive.
		Thread.sleep(300);
		int heard = Collections.frequency(box.heard(), key);
		Thread.sleep(600);
		assertEquals(heard, Collections.frequency(box.heard(), key));
	}

	@Test
	public void aHeldKeyWhoseGestureIsCancelledStops() throws Exception {
		TVClientActivity activity = openRemote();
		holdThenCancel(activity.findViewById(R.id.btn_left), "key left");
		holdThenCancel(activity.findViewById(R.id.btn_right), "key right");
	}

	@Test
	public void theRemoteAsAViewSendsKeysAndLetsItsLinkGoWithItsActivity() throws Exception {
		ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
		TVClientLayout layout = new TVClientLayout(host.get());
		host.get().setContentView(layout);
		// Keys are only pressed once the static TVClientLayout.client has a writer, that is, once
		// the link can carry them.
		waitFor(() -> box.heard().contains("connected 127.0.0.1") && TVClientLayout.client.writer != null);
		holdThenCancel(layout.findViewById(R.id.btn_left), "key left");
		holdThenCancel(layout.findViewById(R.id.btn_right), "key right");

		host.pause().stop().destroy();
		waitFor(() -> box.heard().contains("disconnected"));
		// Destroying the host clears the static client and unregisters the layout's Wi-Fi
		// receiver.
		assertNull(TVClientLayout.client);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent("android.net.wifi.WIFI_STATE_CHANGED")).isEmpty());
	}

	@Test
	public void aRankRowsPlayOnTvOpensTheRemoteThatSendsTheWholeListFromThatRow() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankSongActivity.class).putExtra("key", "1");
		RankSongActivity rank = Robolectric.buildActivity(RankSongActivity.class, intent).setup().get();
		// Rank key "1" fills its first page of 20 rows before a row is used.
		OnlineTest.until(() -> OnlineTest.rows(rank) == 20);
		// The more button reveals the row's actions, and the play-on-TV button then opens the
		// remote with the list.
		OnlineTest.row(rank, 3).findViewById(R.id.btn_more).performClick();
		OnlineTest.row(rank, 3).findViewById(R.id.btn_playontv).performClick();
		Intent opened = shadowOf(rank).getNextStartedActivity();
		assertEquals(TVClientActivity.class.getName(), opened.getComponent().getClassName());

		remote = Robolectric.buildActivity(TVClientActivity.class, opened).setup();
		// The third event follows the connect and the version check.
		waitFor(() -> box.heard().size() == 3);
		// The row index 3 comes first, then all 20 titles of the page in order, so the TV gets the
		// whole list starting from that row.
		assertEquals("play 3: 雨后, 晴天的路, 小城故事, 山海, 远方, 夜行, 风的声音, 回家, 快乐的一天, 老街, 奔跑, 月光, 花开, 告别, "
				+ "Blue River, Paper Boats, Morning Light, Night Train, Open Road, River Song", box.heard().get(2));
	}

	@Test
	public void theHomeOpensTheRemote() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tile_remote).performClick();
		assertEquals(TVClientActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** The address list that the remote opened last. */
	static IpAdressList openedList(Activity from) {
		// getNextStartedActivity consumes the intent, so each call sees a newly started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(IpAdressList.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IpAdressList.class, intent).setup().get();
	}

	@Test
	public void aLostLinkOpensTheAddressListWhoseTvBoxConnectsAgain() throws Exception {
		final TVClientActivity activity = openRemote();
		box.drop();
		waitFor(() -> status(activity).equals("连接已断开"));
		IpAdressList list = openedList(activity);
		ListView rows = (ListView) list.findViewById(R.id.ip_list);
		// The list holds one address, the box the remote found before.
		assertEquals(1, rows.getCount());
		assertEquals("127.0.0.1", rows.getItemAtPosition(0));

		// Choosing the row finishes the list; a second version check in the log proves a new
		// handshake.
		shadowOf(rows).performItemClick(0);
		assertTrue(list.isFinishing());
		waitFor(() -> Collections.frequency(box.heard(), "version check") == 2);
		waitFor(() -> status(activity).equals("已连接"));
		activity.findViewById(R.id.btn_Home).performClick();
		waitFor(() -> box.heard().contains("key home"));
	}

	@Test
	public void aKeyThatCannotBeWrittenTellsTheRemoteTheLinkIsLost() throws Exception {
		final TVClientActivity activity = openRemote();
		// The replacement socket throws on getOutputStream, so the next key write fails the way a
		// broken link would.
		TVClientActivity.client.socket = new Socket() {
			public OutputStream getOutputStream() throws IOException {
				throw new IOException("Broken pipe");
			}
		};
		activity.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> status(activity).equals("连接已断开"));
		openedList(activity);
	}

	@Test
	public void aTvBoxThatDoesNotServeTheControlPortLeavesTheRemoteOnTheAddressList() throws Exception {
		box.stop();
		// Restarted with 0 instead of AppConfig.serverPort, so nothing answers on the port the
		// remote dials and it ends on the address list.
		box = TvBox.start(0);
		remote = Robolectric.buildActivity(TVClientActivity.class).setup();
		final TVClientActivity activity = remote.get();
		waitFor(() -> status(activity).equals("连接已断开"));
		openedList(activity);
	}

	@Test
	public void anAddressTypedOnTheListConnectsInsteadOfTheLinkBefore() throws Exception {
		TVClientActivity activity = openRemote();
		activity.findViewById(R.id.btn_setting).performClick();
		IpAdressList list = openedList(activity);
		list.findViewById(R.id.addip).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText address = (EditText) shadowOf(dialog).getView();
		address.append("127.0.0.1");
		address.append("a");
		address.append(".2");
		assertEquals("127.0.0.1", address.getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(list.isFinishing());
		waitFor(() -> Collections.frequency(box.heard(), "version check") == 2);
		// The whole log shows the old link logged off before the typed address connects and passes
		// its check.
		assertEquals(Arrays.asList("connected 127.0.0.1", "version check", "disconnected", "connected 127.0.0.1", "version check"),
				box.heard());
	}

	@Test
	public void theTvOpeningItsInputOpensTheTextScreenWhoseTextGoesBack() throws Exception {
		final TVClientActivity activity = openRemote();
		// 'A' is 65, the TV's input opened; its text comes as "start,end,text"
		box.send("A5,9".getBytes());
		box.send("A1,2,hi".getBytes());
		// Two messages from the box, the open and then the text with its selection, lead to one
		// started screen.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InputControl.class.getName(), intent.getComponent().getClassName());
		// Only one InputControl is started for both messages.
		assertNull(shadowOf(activity).getNextStartedActivity());

		InputControl input = Robolectric.buildActivity(InputControl.class, intent).setup().get();
		EditText text = (EditText) InputControl.inputView;
		assertEquals("hi", text.getText().toString());
		// Selection start 1 and end 2 come from the "1,2,hi" message.
		assertEquals(1, text.getSelectionStart());
		assertEquals(2, text.getSelectionEnd());
		text.setText("hello");
		text.setSelection(5);
		text.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(input.isFinishing());
		// The text goes back as selection start, selection end, then the text: "5,5,hello".
		waitFor(() -> box.heard().contains("text 5,5,hello"));
	}

	@Test
	public void wifiTurnedOffIsShownOnTheRemote() {
		remote = Robolectric.buildActivity(TVClientActivity.class).setup();
		TVClientActivity activity = remote.get();
		// Wi-Fi state 1 is WifiManager.WIFI_STATE_DISABLED.
		activity.sendBroadcast(new Intent("android.net.wifi.WIFI_STATE_CHANGED").putExtra("wifi_state", 1));
		ShadowLooper.idleMainLooper();
		assertEquals("WiFi已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("WiFi已关闭", status(activity));
	}

	@Test
	public void framesThatReadsSplitOrJoinComeOutWhole() {
		// Each frame is a 4-byte big-endian length and its payload: 0,0,0,1 carries {1}, and
		// 0,0,0,2 carries {65,66}.
		byte[] read = { 0, 0, 0, 1, 1, 0, 0, 0, 2, 65, 66 };
		// PacketBuffer keeps static state, so bytes left by earlier tests are cleared first.
		PacketBuffer.reset();
		// Three bytes do not even complete a length header, so no frame can come out yet.
		PacketBuffer.feed(read, 3);
		assertNull(PacketBuffer.nextPacket());
		// The remaining eight bytes finish the first frame and hold all of the second, and they
		// come out one per call.
		PacketBuffer.feed(Arrays.copyOfRange(read, 3, read.length), read.length - 3);
		assertArrayEquals(new byte[] { 1 }, PacketBuffer.nextPacket());
		assertArrayEquals(new byte[] { 65, 66 }, PacketBuffer.nextPacket());
		assertNull(PacketBuffer.nextPacket());
	}
}
