/*
 * Logs every generic, non-touch motion event on its view and passes it to the activity's
 * handleTouchEvent. Its result decides whether the event is consumed.
 */
package phone.wobo.music.videoplayer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class SurfaceGenericMotionListener implements View.OnGenericMotionListener {
	final BasePlayerActivity activity;

	SurfaceGenericMotionListener(BasePlayerActivity activity) {
		this.activity = activity;
	}

	public boolean onGenericMotion(View v, MotionEvent motionEvent) {

		Log.v("BasePlayerActivity",
				"handleSurfaceViewTouch:setOnGenericMotionListener"
						+ motionEvent.getAction());

		return activity.handleTouchEvent(motionEvent);
	}
}
