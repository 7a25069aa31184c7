/*
 * A borderless, undimmed, centered dialog that closes itself after a fixed delay. Each show()
 * queues message 0 on a DismissHandler with that delay, and the handler later calls dismiss().
 * dismiss() removes any queued message first, so closing early leaves no pending timer behind.
 */
package phone.wobo.music.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class AutoDismissDialog extends Dialog {
	
	/**
	 * Created with the dialog, so it is bound to the looper of the thread that constructed it; its
	 * message 0 is the only timer used.
	 */
	private Handler dismissHandler = new DismissHandler(this);
	private long timeoutMs;
	
	public AutoDismissDialog(Context context, int theme, long timeoutMs) {
		super(context, theme);
		this.timeoutMs = timeoutMs;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | 
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
					WindowManager.LayoutParams.FLAG_FULLSCREEN |
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} catch(Exception e) {}
		 WindowManager.LayoutParams params = getWindow().getAttributes();
		 params.gravity = Gravity.CENTER;
		 params.dimAmount = 0.0f;
		 getWindow().setAttributes(params);
	}

	@Override
	public void show() {
		scheduleAutoDismiss();
		super.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void dismiss() {
		cancelAutoDismiss();
		super.dismiss();
	}

	protected void scheduleAutoDismiss() {
		// Removing before sending makes a repeated show() restart the countdown instead of queuing
		// a second dismissal.
		dismissHandler.removeMessages(0);
        dismissHandler.sendEmptyMessageDelayed(0, timeoutMs);
	}
	
	protected void cancelAutoDismiss() {
		dismissHandler.removeMessages(0);
	}
}
