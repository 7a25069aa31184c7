package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Down, up and cancel return true, and other actions return false. Vibration runs on every event.
 * Down starts RightRepeatThread, and up or cancel stops it through keyHeld.
 */
class RightTouchListener implements View.OnTouchListener {
	final TVClientActivity activity;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	RightTouchListener(TVClientActivity activity) {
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
			repeater = new RightRepeatThread(this);
			repeater.start();
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.d("MainActivity", "mBtnRight touche done");
			activity.keyHeld = false;
			v.clearFocus();
			v.setPressed(false);
		} else {
			touchResult = false;
		}
		return touchResult;
	}

}
