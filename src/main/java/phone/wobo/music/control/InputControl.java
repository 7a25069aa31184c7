/*
 * Builds a one-line EditText in code, fills it from InputState, and publishes it as inputView so
 * that the remote can reach the open field. The done key sends the reply and closes the screen.
 * onDestroy clears inputView, so it never outlives the screen.
 */
package phone.wobo.music.control;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Types into the TV's text field. The remote opens it when the TV opens its input (code 65): it
 * shows the field's text and selection (InputState), and the keyboard's done key sends the text
 * back in the same code and shape, "start,end,text", then closes it. inputView is its text field
 * while it is shown, so that the TV closing its input (code 64) hides the keyboard.
 */
public class InputControl extends Activity implements TextView.OnEditorActionListener {
	static View inputView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText text = new EditText(this);
		text.setSingleLine();
		text.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Null text is shown as empty, which gives the clamps below a length to work with.
		String pending = InputState.pendingText == null ? "" : InputState.pendingText;
		text.setText(pending);
		// Both ends are clamped to 0..length because the TV's numbers may not fit the text: with
		// "abc", a start of 5 and an end of -1 become 3 and 0.
		text.setSelection(Math.max(0, Math.min(InputState.pointerX, pending.length())),
				Math.max(0, Math.min(InputState.pointerY, pending.length())));
		text.setOnEditorActionListener(this);
		setContentView(text);
		inputView = text;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (TVClientActivity.client != null) {
			// With the cursor at 2 and the text "ab" this gives "2,2,ab", encoded in the platform
			// default charset and sent behind the code byte.
			byte[] typed = (v.getSelectionStart() + "," + v.getSelectionEnd() + "," + v.getText()).getBytes();
			byte[] message = new byte[typed.length + 1];
			message[0] = 65;
			System.arraycopy(typed, 0, message, 1, typed.length);
			TVClientActivity.client.send(message);
		}
		// Closes whether or not anything was sent; returning true consumes the done action.
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		inputView = null;
		super.onDestroy();
	}
}
