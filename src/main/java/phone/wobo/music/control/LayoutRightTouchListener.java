/*
 * The same press-and-hold scheme as the left button, on byte 34, with keyHeld shared on the
 * layout. It consumes down, up and cancel, leaving only moves and other events unconsumed, so the
 * view's own click handling never sees the release.
 */
package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class LayoutRightTouchListener implements View.OnTouchListener
{
	final TVClientLayout layout;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	LayoutRightTouchListener(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		boolean touchResult = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Log.d("TVClientLayout", "mBtnRight touched");
			this.layout.keyHeld = true;
			v.requestFocus();
			v.setPressed(true);
			// Each press starts a thread repeating command 34 while keyHeld stays true.
			repeater = new LayoutRightRepeatThread(this);
			repeater.start();
			// 连续按键
		}
		else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			Log.d("TVClientLayout", "mBtnRight touche done");
			this.layout.keyHeld = false;
			v.clearFocus();
			v.setPressed(false);
			// 抬起
		}
		else
		{
			// Only events other than down, up and cancel are left unconsumed.
			touchResult = false;
		}

		return touchResult;
	}
}
