package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Down and up both return true, and other actions return false. Vibration runs on every event.
 * Down starts RightRepeatThread, and up stops it through rightPressed.
 */
class RightTouchListener implements View.OnTouchListener {
	final TVClientActivity activity;

	RightTouchListener(TVClientActivity activity) {
		this.activity= activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean touchResult = true;
		Vibration.vibrate2(activity);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d("MainActivity", "mBtnRight touched");
			activity.rightPressed = true;
			v.requestFocus();
			v.setPressed(true);
			new RightRepeatThread(this).start();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.d("MainActivity", "mBtnRight touche done");
			activity.rightPressed = false;
			v.clearFocus();
			v.setPressed(false);
		} else {
			touchResult = false;
		}
		return touchResult;
	}

}
