package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RightButtonTouchListener implements View.OnTouchListener
{
	final TVClientLayout layout;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	RightButtonTouchListener(TVClientLayout paramTVClientLayout)
	{
		this.layout = paramTVClientLayout;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		boolean bool = true;
		// Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
		if (paramMotionEvent.getAction() == 0)
		{
			Log.d("TVClientLayout", "mBtnRight touched");
			layout.rightPressed = true;
			paramView.requestFocus();
			paramView.setPressed(true);
			// Every press starts a new thread that repeats command 33 until rightPressed is
			// cleared.
			repeater = new RightButtonRepeatThread(this);
			repeater.start();
		}
		else
		{
			if (paramMotionEvent.getAction() == 1 || paramMotionEvent.getAction() == 3)
			{
				Log.d("TVClientLayout", "mBtnRight touche done");
				layout.rightPressed = false;
				paramView.clearFocus();
				paramView.setPressed(false);
			}
			// Every event except down returns false, the up event included.
			bool = false;
		}

		return bool;
	}
}
