package phone.wobo.music.control;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class RightButtonTouchListenerAlt implements View.OnTouchListener
{
	final TVClientLayout layout;

	RightButtonTouchListenerAlt(TVClientLayout paramTVClientLayout)
	{
		this.layout = paramTVClientLayout;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		boolean bool = true;
		// Action 0 is MotionEvent.ACTION_DOWN and 1 is ACTION_UP.
		if (paramMotionEvent.getAction() == 0)
		{
			Log.d("TVClientLayout", "mBtnRight touched");
			this.layout.rightPressed = true;
			paramView.requestFocus();
			paramView.setPressed(true);
			// Each press starts a thread repeating command 34 while rightPressed stays true.
			new RightButtonRepeatThreadAlt(this).start();
			// 连续按键
		}
		else if (paramMotionEvent.getAction() == 1)
		{
			Log.d("TVClientLayout", "mBtnRight touche done");
			this.layout.rightPressed = false;
			paramView.clearFocus();
			paramView.setPressed(false);
			// 抬起
		}
		else
		{
			// Only events other than down and up are left unconsumed.
			bool = false;
		}

		return bool;
	}
}
