/*
 * Logs every key event on the view it is attached to and passes it to the activity's
 * handleKeyEvent. Its result tells the view whether the key was consumed.
 */
package phone.wobo.music.videoplayer;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

// handle remote control event
class KeyListener implements View.OnKeyListener {
	final BasePlayerActivity activity;

	KeyListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.v("BasePlayerActivity", "handleSurfaceViewEvent:" + keyCode
				+ "," + event.getAction());

		return activity.handleKeyEvent(keyCode, event);
	}
}
