/*
 * Turns a held left button into a stream: down sets keyHeld and starts a repeat thread, and up or
 * cancel clears keyHeld so that the thread stops. keyHeld belongs to the layout, so the right
 * button's listener shares it. Returning false on up lets the view's own handling, such as a
 * click, run too.
 */
package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class LayoutLeftTouchListener implements View.OnTouchListener
{
	final TVClientLayout layout;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	LayoutLeftTouchListener(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		boolean touchResult = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			Log.d("TVClientLayout", "mBtnRight touched");
			layout.keyHeld = true;
			v.requestFocus();
			v.setPressed(true);
			// Every press starts a new thread that repeats command 33 until keyHeld is
			// cleared.
			repeater = new LayoutLeftRepeatThread(this);
			repeater.start();
		}
		else
		{
			if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				Log.d("TVClientLayout", "mBtnRight touche done");
				layout.keyHeld = false;
				v.clearFocus();
				v.setPressed(false);
			}
			// Every event except down returns false, the up event included.
			touchResult = false;
		}

		return touchResult;
	}
}
