/*
 * Logs each touch on its view and routes it to handleTouchEvent, the same method the generic
 * motion listener uses. Both kinds of input therefore share one handler and its return value.
 */
package phone.wobo.music.videoplayer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

// handle general touch event
class SurfaceTouchListener implements View.OnTouchListener {
	final BasePlayerActivity activity;

	SurfaceTouchListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent motionEvent) {
		Log.v("BasePlayerActivity", "handleSurfaceViewTouch:setOnTouchListener"
				+ motionEvent.getAction());
		
		return activity.handleTouchEvent(motionEvent);
	}
}
