/*
 * Embeds the same remote as TVClientActivity inside a view. The one-argument constructor inflates
 * the shared layout, starts the UDP scan, registers the Wi-Fi receiver and binds every key at
 * once, with no version handshake. Its handler routes messages into handleCommand and
 * handleProtocolMessage, which match the activity's except that code 1 only logs, 112 is not
 * handled and no play list is sent. It keeps its own static TCP client, separate from
 * TVClientActivity.client, and tears everything down on detach.
 */
package phone.wobo.music.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import phone.wobo.music.AppConfig;
import phone.wobo.music.R;
import phone.wobo.music.util.ToastUtil;

public class TVClientLayout extends FrameLayout {
	static String broadcastAddress = "255.255.255.255";
	static String serverAddress;
	static int controlPort = 6666;
	static int defaultPort = AppConfig.serverPort;

	static int msgInfoType = 0;
	static int msgDataType = 1;

	static int argFirst = 0;
	static int argSecond = 1;

	/**
	 * Static, so every instance of this view shares one client; the constructor resets it to null
	 * and detaching clears it.
	 */
	public static TcpClient client = null;

	ImageButton okButton, upButton, downButton, leftButton, rightButton;
	ImageButton settingButton, backButton, menuButton;
	ImageButton volumeUpButton, volumeDownButton;

	ImageButton homeButton;
	TextView connectStatusText;
	LayoutWifiReceiver connectReceiver;
	boolean keyHeld = false;
	public CommDatagramClient ipClient = null;

	Handler handler = new LayoutMessageHandler(this);
	Context context;

	/**
	 * context must be an Activity: the constructor casts it to set the keep-screen-on flag and
	 * throws ClassCastException otherwise.
	 */
	public TVClientLayout(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.act_control_main, this);

		client = null;
		ipClient = new CommDatagramClient(context, broadcastAddress,
				controlPort, handler);
		ipClient.startScan();
		bindViews();
		registerConnectReceiver();

		bindSettingButton();
		// Binds all keys straight away, since there is no 112 reply path here to wait for.
		onConnected();

		CurrentIp.connectedIp = null;
		InputState.pendingText = null;
		// keep the screen on
		((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Used for XML inflation; it only stores the context, inflating nothing, starting no scan and
	 * binding no keys.
	 */
	public TVClientLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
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
		settingButton.setOnClickListener(new LayoutIpListOpenClickListener(this));
	}

	/**
	 * Code 1 only logs here, because the keys are already bound and no version request is sent.
	 */
	protected void handleProtocolMessage(byte[] data) {
		if (data == null || data.length == 0) {
			return;
		}
		switch (data[0]) {
		case 1:
			Log.d("TVClientLayout",
					"Protocol.client_connected,request to server verify version");

			break;
		case 64: {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (InputControl.inputView != null) {
				imm.hideSoftInputFromWindow(
						InputControl.inputView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		}
		case 65: {
			// Same parsing as the activity: {65,'5',',','0',',','h','i'} gives pointer 5,0 and
			// text "hi", while fewer than three fields or a non-number is dropped.
			int len = data.length - 1;
			if (len >= 0) {
				if (MessageSender.getHandler() != null) {
					Log.d("TVClientLayout", "send stop msg to mjpegactivity");
					MessageSender.sendUpdate();
				}
				if (len == 0) {
					InputState.pendingText = "";

					InputState.pointerX = 0;
					InputState.pointerY = 0;
					Intent intent = new Intent(context, InputControl.class);
					// startActivity goes through the host context, which the first constructor
					// requires to be an Activity.
					context.startActivity(intent);
					break;
				}
				byte[] buf = new byte[len];
				System.arraycopy(data, 1, buf, 0, len);
				String text = new String(buf);
				String[] fields = text.split(",");
				if (fields.length < 3) {
					break;
				}
				Integer pointerX;
				Integer pointerY;
				try {
					pointerX = Integer.valueOf(fields[0]);
					pointerY = Integer.valueOf(fields[1]);
				} catch (NumberFormatException e) {
					break;
				}
				InputState.pointerX = pointerX;
				InputState.pointerY = pointerY;
				Log.d("TVClientLayout", "selectionStart=" + InputState.pointerX);
				Log.d("TVClientLayout", "selectionEnd =" + InputState.pointerY);
				InputState.pendingText = fields[2];
				Intent intent = new Intent(context, InputControl.class);
				context.startActivity(intent);
			}
			break;
		}
		// Connects only with no client and exactly one found server.
		case 102:
			Log.d("TVClientLayout",
					"Protocol.server_online :" + ipClient.serverIp);
			serverAddress = ipClient.serverIp;
			if ((client == null) && (ipClient.serverCount() == 1)) {
				connectStatusText.setText(R.string.connection_state_connecting);
				// Given this view's handler, the same one the scan client uses.
				client = new TcpClient(serverAddress, defaultPort, handler);
				client.connect();
			}
			break;
		}
	}

	/**
	 * Same commands as the activity, broadcast or shown through the host context.
	 */
	protected void handleCommand(String command) {
		if (command != null) {
			if ("cmd___online".equals(command)) {
				serverAddress = ipClient.serverIp;
				Intent intent = new Intent();
				intent.setAction("cn.abel.action.broadcast");
				context.sendBroadcast(intent);
			} else if ("cmd___connected".equals(command)) {
				ToastUtil.showToast(context, command);
			} else if ("cmd___onWindowShown".equals(command)) {
				Intent intent = new Intent(context, InputControl.class);
				context.startActivity(intent);
			} else if ("cmd___finishInputView".equals(command))
				ToastUtil.showToast(context, "cmd___finishInputView");
		}
	}

	/**
	 * Binding the keys is all it does here: no status text and no play list.
	 */
	private void onConnected() {
		bindButtonListeners();
	}

	private void bindButtonListeners() {
		volumeDownButton.setOnClickListener(new LayoutVolumeDownClickListener(this));
		volumeUpButton.setOnClickListener(new LayoutVolumeUpClickListener(this));

		homeButton.setOnClickListener(new LayoutHomeClickListener(this));
		backButton.setOnClickListener(new LayoutBackKeyClickListener(this));
		menuButton.setOnClickListener(new LayoutMenuClickListener(this));

		okButton.setOnClickListener(new LayoutOkClickListener(this));
		upButton.setOnClickListener(new LayoutUpClickListener(this));
		downButton.setOnClickListener(new LayoutDownClickListener(this));
		leftButton.setOnClickListener(new LayoutLeftClickListener(this));
		leftButton.setOnTouchListener(new LayoutLeftTouchListener(this));
		rightButton.setOnClickListener(new LayoutRightClickListener(this));
		rightButton.setOnTouchListener(new LayoutRightTouchListener(this));
	}

	/**
	 * Registered on the host context rather than on this view, until the view is detached.
	 */
	private void registerConnectReceiver() {
		connectReceiver = new LayoutWifiReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.connect");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		context.registerReceiver(connectReceiver, intentFilter);
	}

	/**
	 * Discarded, or its activity destroyed: the scan and the link close and the receiver goes, as
	 * TVClientActivity does in onDestroy.
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Only the constructor starts the scan and the receiver, so a view detached and attached
		// again stays without them.
		super.onDetachedFromWindow();
		if (ipClient != null) {
			ipClient.close();
			// Queued messages are removed before ipClient goes null, so none reads it afterwards.
			handler.removeCallbacksAndMessages(null);
			ipClient = null;
		}
		if (client != null) {
			// Unlike TVClientActivity.onDestroy, no byte 16 is sent before disconnecting.
			client.disconnect();
			client = null;
		}
		if (connectReceiver != null) {
			context.unregisterReceiver(connectReceiver);
			// Reset so that a later detach does not unregister the same receiver twice.
			connectReceiver = null;
		}
	}

}
