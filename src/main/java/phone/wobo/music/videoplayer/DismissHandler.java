/*
 * Handler whose every message, whatever its code, dismisses the dialog it was created for.
 */
package phone.wobo.music.videoplayer;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

	final AutoDismissDialog dialog;

	DismissHandler(AutoDismissDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		dialog.dismiss();
	}

}
