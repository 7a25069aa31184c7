/*
 * A centered vertical panel showing a small spinner above a message of up to two lines, to mark
 * that data is loading. Callers show it with a string or a string resource, which also raises it
 * above its siblings, and hide it with View.GONE; isShowing reads that visibility back.
 */
package phone.wobo.music.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import phone.wobo.music.R;

/**
 * view for showing loading.
 * 
 */
public class ProgressbarLoading extends LinearLayout {
	/**
	 * tag for the layout
	 */
	public static Object TAG = "ProgressbarLoading";

	private ProgressBar progressBar;
	private TextView messageView;

	/**
	 * construction method.
	 * 
	 * @param context
	 */
	public ProgressbarLoading(Context context) {
		super(context);
		// The shared TAG string lets a parent find this panel with findViewWithTag.
		setTag(TAG);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// The spinner is created first, so it sits above the message in the vertical order.
		createProgressBar();
		createMessageView();
	}

	private void createMessageView() {
		messageView = new TextView(getContext());
		messageView.setSingleLine(true);
		messageView.setTextAppearance(getContext(), R.style.font_small_gray);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		addView(messageView, lp);
		messageView.setSingleLine(false);
		messageView.setMaxLines(2);
		messageView.setGravity(Gravity.CENTER);
	}

	private void createProgressBar() {
		progressBar = new ProgressBar(getContext(), null,
				android.R.attr.progressBarStyleSmallInverse);
		addView(progressBar);
	}

	/**
	 * show loading information.
	 */
	public void showLoading() {
		showMessageResource(R.string.txt_loading_data);
	}

	/**
	 * show message.
	 * 
	 * @param resource
	 */
	public void showMessageResource(int resource) {
		showMessage(getContext().getString(resource));
	}

	/**
	 * show message.
	 * 
	 * @param message
	 */
	public void showMessage(String message) {
		ViewParent parent = getParent();
		// bringChildToFront moves this panel to the last position among the parent's children, so
		// it is drawn over the content beneath it.
		if (parent != null)
			parent.bringChildToFront(this);
		// A null message becomes empty text, leaving only the spinner visible.
		if (message == null)
			message = "";
		messageView.setText(message);
		setVisibility(View.VISIBLE);
	}

	/**
	 * hide the layout.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * judge if is show.
	 * 
	 * @return
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

}
