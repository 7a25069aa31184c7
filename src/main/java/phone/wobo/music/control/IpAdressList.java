/*
 * Lists the server addresses the UDP scan has collected and lets the user pick one or type one in.
 * The list view shows CommDatagramClient's static list through IpListAdapter. Item clicks go to
 * IpItemClickListener and the add button goes to ManualIpClickListener. A receiver registered in
 * onCreate and removed in onDestroy listens for the custom action that TVClientActivity and its
 * handler broadcast. Back returns to the remote screen.
 */
package phone.wobo.music.control;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.skin.SkinManager;

public class IpAdressList extends Activity {
	protected TextView versionText;
	IpBroadcastReceiver broadcastReceiver;
	private ListView ipListView;
	List<String> ipList;
	IpListAdapter adapter;
	private List<String> ips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_control_address_list);
		initViews();
		bindAddButton();
		registerBroadcastReceiver();
		bindBackButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SkinManager.applySkin(this);
	}

	protected void bindBackButton() {
		ImageButton imgbtn = (ImageButton) findViewById(R.id.btn_back);
		imgbtn.setOnClickListener(new BackClickListener(this));
	}

	private void initViews() {
		ipListView = (ListView) findViewById(R.id.ip_list);
		// ips and ipList are the same list object as the scan's static list, not copies, so
		// additions to it show through these fields. A scan client constructed later replaces the
		// static list and leaves this one behind.
		ips = CommDatagramClient.serverList;
		ipList = ips;
		adapter = new IpListAdapter(this, this);
		ipListView.setAdapter(adapter);
		versionText = (TextView) findViewById(R.id.versionCode);

		PackageInfo packInfo = null;
		try {
			packInfo = getPackageManager().getPackageInfo(this.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		versionText.setText(new StringBuilder().append(getResources().getString(R.string.version)).append(packInfo.versionName).toString());
		ipListView.setOnItemClickListener(new IpItemClickListener(this));
	}

	private void bindAddButton() {
		((Button) findViewById(R.id.addip)).setOnClickListener(
				new ManualIpClickListener(this));
	}

	/**
	 * setFilters replaces the EditText's whole filter array, so any filter set earlier, such as a
	 * length limit, gives way to IpInputFilter.
	 */
	final void setIpFilter(EditText t) {
		t.setFilters(new InputFilter[] { new IpInputFilter(this) });
	}

	private void registerBroadcastReceiver() {
		broadcastReceiver = new IpBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.abel.action.broadcast");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	protected void onDestroy() {
		if (broadcastReceiver != null)
			unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back on key up starts a new TVClientActivity, whose onCreate clears the TCP client
			// and starts a fresh scan, then finishes this one; the event still goes on to super.
			Intent intent = new Intent(IpAdressList.this, TVClientActivity.class);
			startActivity(intent);
			finish();
			break;
		}

		return super.onKeyUp(keyCode, event);
	}

}
