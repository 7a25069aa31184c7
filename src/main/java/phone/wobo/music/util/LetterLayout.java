/*
 * Builds a vertical, scrollable column of buttons, one per label in letters, and forwards every
 * button click to one listener supplied by the caller. Both constructors store the context before
 * building, since each button and the focus listener read it. Each button carries its label as its
 * tag.
 */
package phone.wobo.music.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import phone.wobo.music.R;

/**
 * layout of a to z
 * 
 */
public class LetterLayout extends ScrollView implements View.OnClickListener {

	/**
	 * The order here is the order on screen: 全部 comes before the 26 letters, so the column has 27
	 * buttons.
	 */
	private String[] letters = { "全部", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	public View.OnClickListener clickListener;
	/**
	 * Package-visible so LetterFocusListener can apply text styles with it.
	 */
	Context context;

	public LetterLayout(Context context) {
		super(context);
		this.context = context;
		buildLetterButtons();
	}
	
	public LetterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildLetterButtons();
	}

	private void buildLetterButtons() {
		
		ScrollView sv = new ScrollView(context);
		
		LinearLayout letterColumn = new LinearLayout(context);		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		letterColumn.setOrientation(LinearLayout.VERTICAL);
		letterColumn.setLayoutParams(lp);		
		// The column goes into an inner ScrollView, which becomes this view's direct child; a
		// ScrollView holds a single direct child.
		sv.addView(letterColumn);
		for (String letter : letters) {
			letterColumn.addView(createLetterButton(letter));
		}
		addView(sv);
	}

	private Button createLetterButton(String text) {
		Button btn = new Button(context);
		btn.setText(text);
		btn.setPadding(0, 0, 0, 0);
		// The tag carries the label, so a listener set through setOnLetterClickListener can tell
		// which button was clicked by reading v.getTag().
		btn.setTag(text);
		btn.setGravity(Gravity.CENTER);
		btn.setTextAppearance(context, R.style.font_small_black);
		btn.setBackgroundResource(R.drawable.btn_selector2);
		btn.setOnClickListener(this);
		btn.setOnFocusChangeListener(new LetterFocusListener(this));
		
		return btn;
	}

	@Override
	public void onClick(View v) {
		// Clicks made before a listener is set are dropped.
		if (clickListener != null)
			clickListener.onClick(v);
	}
	
	public void setOnLetterClickListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;		
	}
}
