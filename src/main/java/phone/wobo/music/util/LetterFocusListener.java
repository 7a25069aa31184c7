/*
 * Switches a letter button's text to a blue style when it gains focus and to a black style when it
 * loses focus, using the owning LetterLayout's context, and logs each change.
 */
package phone.wobo.music.util;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import phone.wobo.music.R;

class LetterFocusListener implements View.OnFocusChangeListener {
	final LetterLayout layout;

	LetterFocusListener(LetterLayout layout) {
		this.layout = layout;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			Log.d("onFocusChange", "true");
			((Button) v).setTextAppearance(layout.context, R.style.font_middle_blue);
		} else {
			Log.d("onFocusChange", "false:");
			((Button) v).setTextAppearance(layout.context, R.style.font_middle_black);
		}
	}
}
