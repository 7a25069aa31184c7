/*
 * On any key over the controller, restarts the five-second hide timer, hides the controller at
 * once and tells the activity; returning false lets the key continue.
 */
package phone.wobo.music.videoplayer;

import android.view.KeyEvent;
import android.view.View;

class ControllerKeyListener implements View.OnKeyListener {
	ControllerKeyListener(MediaController controller) {
	    this.controller = controller;
	}
	
	final MediaController controller;

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		controller.handler.removeMessages(1);
		controller.handler.sendEmptyMessageDelayed(1, 5000);
		controller.hide();
		controller.activity.onControllerKey();
		return false;
	}
}
