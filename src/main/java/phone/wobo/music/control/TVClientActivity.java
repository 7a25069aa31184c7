/*
 * Runs the phone side of the remote. onCreate starts a UDP scan on port 6666 toward the broadcast
 * address, and handler messages route scan and TCP traffic into handleCommand and
 * handleProtocolMessage. A packet starting with 102 opens a TcpClient when exactly one server is
 * known. A packet starting with 1 makes this side send 112, and a 112 reply runs onConnected,
 * which binds the key buttons and sends any pending play list. Until then only the setting button
 * has a listener. onDestroy sends 16, closes both clients and clears the shared input and IP
 * statics.
 */
package phone.wobo.music.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import phone.wobo.music.AppConfig;
import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.skin.SkinManager;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.util.ToastUtil;

public class TVClientActivity extends Activity {
	/**
	 * Scan target and local UDP port handed to CommDatagramClient; defaultPort is the TCP port
	 * used once a server is chosen.
	 */
	static String broadcastAddress = "255.255.255.255";
	static String serverAddress;
	static int controlPort = 6666;
	static int defaultPort = AppConfig.serverPort;

	/**
	 * Codes that ActivityMessageHandler compares against; the values 0 and 1 serve both the what
	 * pair and the arg1 pair.
	 */
	static int msgInfoType = 0;
	static int msgDataType = 1;

	static int argFirst = 0;
	static int argSecond = 1;

	/**
	 * Static so the key listeners can reach it without a reference to this activity; every
	 * instance shares it, and onCreate resets it to null.
	 */
	public static TcpClient client = null;

	ImageButton okButton, upButton, downButton, leftButton, rightButton;
	ImageButton settingButton, backButton, menuButton;
	ImageButton volumeUpButton, volumeDownButton;

	ImageButton homeButton;
	TextView connectStatusText;
	ActivityWifiReceiver connectReceiver;
	/**
	 * Shared by the left and right touch listeners and their repeat threads, so releasing either
	 * key clears it for both.
	 */
	boolean keyHeld = false;
	CommDatagramClient ipClient = null;

	/**
	 * Built during activity construction on the main thread, so its messages are handled there,
	 * after onCreate has returned.
	 */
	Handler handler = new ActivityMessageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_control_main);

		// Drops any client left in the static field, because a non-null client would block the
		// connect check in case 102.
		client = null;
		ipClient = new CommDatagramClient(this, broadcastAddress, controlPort,
				handler);
		// The scan starts before the views are bound, but handler messages run only after onCreate
		// returns, so connectStatusText is set by then.
		ipClient.startScan();
		bindViews();
		registerConnectReceiver();

		bindSettingButton();
		CurrentIp.connectedIp = null;
		InputState.pendingText = null;
		// keep the screen on
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void bindViews() {
		okButton = (ImageButton) findViewById(R.id.btn_ok);
		upButton = (ImageButton) findViewById(R.id.btn_up);
		downButton = (ImageButton) findViewById(R.id.btn_down);
		leftButton = (ImageButton) findViewById(R.id.btn_left);
		rightButton = (ImageButton) findViewById(R.id.btn_right);

		settingButton = (ImageButton) findViewById(R.id.btn_setting);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);

		connectStatusText = (TextView) findViewById(R.id.txt_is_connect);

		volumeUpButton = (ImageButton) findViewById(R.id.btn_VolAdd);
		volumeDownButton = (ImageButton) findViewById(R.id.btn_VolDel);
		homeButton = (ImageButton) findViewById(R.id.btn_Home);
	}

	private void bindSettingButton() {
		settingButton.setOnClickListener(new SettingClickListener(this));
	}

	protected void handleProtocolMessage(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		switch (data[0]) {
		case 1:
			Log.d("MainActivity",
					"Protocol.client_connected,request to server verify version");
			connectStatusText.setText(R.string.version_validating);
			if (client != null) {
				// Answers with the single byte 112; the matching 112 reply is what runs
				// onConnected.
				byte[] versionRequest = new byte[] { 112 };
				client.send(versionRequest);
			}
			break;
		case 64: {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding needs the input screen's window token, so nothing happens while that screen
			// has no view.
			if (InputControl.inputView != null) {

				imm.hideSoftInputFromWindow(
						InputControl.inputView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
		case 65: {
			// data has at least the code byte here, so len is never negative.
			int len = data.length - 1;
			if (len >= 0) {
				if (MessageSender.getHandler() != null) {
					Log.d("MainActivity", "send stop msg to mjpegactivity");
					MessageSender.sendUpdate();
				}
				// A bare {65} opens the input screen blank with the pointer at 0,0.
				if (len == 0) {
					InputState.pendingText = "";

					InputState.pointerX = 0;
					InputState.pointerY = 0;
					Intent intent = new Intent(this, InputControl.class);
					startActivity(intent);
					break;
				}
				byte[] buf = new byte[len];
				System.arraycopy(data, 1, buf, 0, len);
				// Decoded with the platform default charset. For example, the bytes of "12,3,ab"
				// after the code give pointerX 12, pointerY 3 and text "ab".
				String text = new String(buf);
				String[] fields = text.split(",");
				// split drops trailing empty fields, so "12,3," yields two fields and is ignored,
				// as is any payload with fewer than two commas.
				if (fields.length < 3) {
					break;
				}
				Integer pointerX;
				Integer pointerY;
				try {
					pointerX = Integer.valueOf(fields[0]);
					pointerY = Integer.valueOf(fields[1]);
				} catch (NumberFormatException e) {
					// A non-numeric pointer field drops the whole message without opening the
					// screen.
					break;
				}
				InputState.pointerX = pointerX;
				InputState.pointerY = pointerY;
				Log.d("MainActivity", "selectionStart=" + InputState.pointerX);
				Log.d("MainActivity", "selectionEnd =" + InputState.pointerY);
				// Only the third field is kept: "1,2,a,b" gives the text "a".
				InputState.pendingText = fields[2];
				Intent intent = new Intent(this, InputControl.class);
				startActivity(intent);
			}
			break;
		}
		// A TCP connection opens only when no client exists and the scan has found exactly one
		// server, so zero or several servers connect nothing here.
		case 102:
			Log.d("MainActivity",
					"Protocol.server_online :" + ipClient.serverIp);
			serverAddress = ipClient.serverIp;
			if ((client == null) && (ipClient.serverCount() == 1)) {
				connectStatusText.setText(R.string.connection_state_connecting);
				// Given the same handler as the scan client.
				client = new TcpClient(serverAddress, defaultPort, handler);
				client.connect();
			}
			break;
		case 112:
			Log.d("MainActivity", "Received Protocol.version_validate");
			onConnected();
			break;
		}
	}

	/**
	 * Takes a command string from the handler; null or unrecognised strings do nothing.
	 */
	protected void handleCommand(String command) {
		if (command != null) {
			if ("cmd___online".equals(command)) {
				// Records the announcing server and broadcasts the action IpAdressList registers
				// for, so an open address list is notified.
				serverAddress = ipClient.serverIp;
				Intent intent = new Intent();
				intent.setAction("cn.abel.action.broadcast");
				sendBroadcast(intent);
			} else if ("cmd___connected".equals(command)) {
				ToastUtil.showToast(this, command);
			} else if ("cmd___onWindowShown".equals(command)) {
				Intent intent = new Intent(this, InputControl.class);
				startActivity(intent);
			} else if ("cmd___finishInputView".equals(command))
				ToastUtil.showToast(this, "cmd___finishInputView");
		}
	}

	/**
	 * Runs on each 112 reply; a repeat run binds fresh listeners again.
	 */
	private void onConnected() {
		bindButtonListeners();
		connectStatusText.setText("已连接");
		sendPlayList();
	}

	/**
	 * Sends the list that BaseActivity.playOnTv opened the remote with, once: code 80, then
	 * {"index":start,"songs":[...]} in UTF-8. The remote opened without a list sends nothing.
	 */
	private void sendPlayList() {
		ArrayList<MusicInfo> songs = getIntent().getParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST);
		if (songs == null || client == null) {
			return;
		}
		// Removed before sending so that a later 112 reply finds no list and sends nothing twice.
		getIntent().removeExtra(MusicPlayActivity.MUSIC_LIST);
		Map<String, Object> list = new LinkedHashMap<String, Object>();
		// LinkedHashMap keeps index before songs in the JSON; index falls back to 0 when the extra
		// is absent.
		list.put("index", getIntent().getIntExtra("PLAY_MUSIC_INDEX", 0));
		list.put("songs", songs);
		byte[] json = JsonSerializer.toJson(list).getBytes(StandardCharsets.UTF_8);
		// One code byte followed by the JSON bytes: a 20-byte JSON body makes a 21-byte message
		// starting with 80.
		byte[] message = new byte[json.length + 1];
		message[0] = 80;
		System.arraycopy(json, 0, message, 1, json.length);
		client.send(message);
	}

	/**
	 * Called only after validation, so before it these buttons have no listeners and send nothing.
	 */
	private void bindButtonListeners() {
		volumeDownButton.setOnClickListener(new VolumeDownClickListener(this));
		volumeUpButton.setOnClickListener(new VolumeUpClickListener(this));

		homeButton.setOnClickListener(new HomeClickListener(this));
		backButton.setOnClickListener(new BackKeyClickListener(this));
		menuButton.setOnClickListener(new MenuClickListener(this));

		okButton.setOnClickListener(new OkClickListener(this));
		upButton.setOnClickListener(new UpClickListener(this));
		downButton.setOnClickListener(new DownClickListener(this));
		leftButton.setOnClickListener(new LeftClickListener(this));
		// Left and right each get a click and a touch listener; the touch listener starts a repeat
		// thread on press, and keyHeld ends it.
		leftButton.setOnTouchListener(new LeftTouchListener(this));
		rightButton.setOnClickListener(new RightClickListener(this));
		rightButton.setOnTouchListener(new RightTouchListener(this));
	}

	/**
	 * Receives the custom connect action and Wi-Fi state changes through ActivityWifiReceiver
	 * until onDestroy unregisters it.
	 */
	private void registerConnectReceiver() {
		connectReceiver = new ActivityWifiReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.connect");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		registerReceiver(connectReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.b.a.g.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.applySkin(this);
		com.b.a.g.b(this);
	}

	@Override
	protected void onDestroy() {
		if (client != null) {
			// Sent first, while the client is still connected, before the disconnect below.
			byte[] buf = new byte[] { 16 };
			client.send(buf);
		}
		// close() sets the closed flag and closes the UDP socket if one was bound; beacons still
		// queued for the handler would read ipClient after it is cleared, so they are dropped.
		if (ipClient != null) {
			ipClient.close();
			handler.removeCallbacksAndMessages(null);
			ipClient = null;
		}
		if (client != null) {
			Log.d("onDestroy", "mCtc != null");
			client.disconnect();

			client = null;
		}
		if (connectReceiver != null)
			unregisterReceiver(connectReceiver);
		CurrentIp.connectedIp = null;
		InputState.pendingText = null;
		super.onDestroy();
	}
}
