package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vibrates on every touch event, including moves. Down sets the shared keyHeld flag and
 * starts LeftRepeatThread, and up or cancel clears it.
 */
class LeftTouchListener implements View.OnTouchListener {
	final TVClientActivity activity;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	LeftTouchListener(TVClientActivity activity) {
		this.activity= activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touchResult = true;
		Vibration.vibrate(activity);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d("MainActivity", "mBtnRight touched");
			activity.keyHeld = true;
			v.requestFocus();
			v.setPressed(true);
			repeater = new LeftRepeatThread(this);
			repeater.start();
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Log.d("MainActivity", "mBtnRight touche done");
				activity.keyHeld = false;
				v.clearFocus();
				v.setPressed(false);
			}
			// only the down event is consumed here
			touchResult = false;
		}
		return touchResult;
	}

}
