/*
 * Wraps a fresh EditText, which IpAdressList filters to the shape of an IPv4 address, in a dialog.
 * On OK it hands any non-empty text to IpItemClickListener.connect, which broadcasts the address
 * and closes the list; Cancel does nothing.
 */
package phone.wobo.music.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import phone.wobo.music.R;

/**
 * Asks for an address that the scan did not find, typed in the shape of an IPv4 address, and
 * connects to it as a chosen row does.
 */
class ManualIpClickListener implements View.OnClickListener {
	final IpAdressList activity;

	ManualIpClickListener(IpAdressList activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		final EditText text = new EditText(activity);
		activity.setIpFilter(text);
		new AlertDialog.Builder(activity).setTitle(R.string.add_ip).setView(text)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The filter lets partial addresses such as "10.0." through, so only empty
						// text is refused here.
						if (text.length() > 0) {
							IpItemClickListener.connect(activity, text.getText().toString());
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
