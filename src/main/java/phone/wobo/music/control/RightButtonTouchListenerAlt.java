package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RightButtonTouchListenerAlt implements View.OnTouchListener
{
	final TVClientLayout layout;
	/** The thread of the latest press; an earlier press's thread ends once it is not this one. */
	volatile Thread repeater;

	RightButtonTouchListenerAlt(TVClientLayout paramTVClientLayout)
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
			this.layout.rightPressed = true;
			paramView.requestFocus();
			paramView.setPressed(true);
			// Each press starts a thread repeating command 34 while rightPressed stays true.
			repeater = new RightButtonRepeatThreadAlt(this);
			repeater.start();
			// 连续按键
		}
		else if (paramMotionEvent.getAction() == 1 || paramMotionEvent.getAction() == 3)
		{
			Log.d("TVClientLayout", "mBtnRight touche done");
			this.layout.rightPressed = false;
			paramView.clearFocus();
			paramView.setPressed(false);
			// 抬起
		}
		else
		{
			// Only events other than down, up and cancel are left unconsumed.
			bool = false;
		}

		return bool;
	}
}
