/*
 * Shows a toast from any thread: constructing the object is the whole action, because the
 * constructor posts the toast to a Handler on the main looper, using the application's context.
 */
package phone.wobo.music.util;

import android.os.Handler;
import android.os.Looper;

import phone.wobo.music.TVBoxApplication;

/**
 * A toast asked for from any thread: it is shown on the main thread.
 */
public class MessageNotice {

	public MessageNotice(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ToastUtil.showToast(TVBoxApplication.getInstance(), message);
			}
		});
	}
}
