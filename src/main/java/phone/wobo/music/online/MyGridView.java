/*
 * Grid that measures its height as AT_MOST Integer.MAX_VALUE >> 2, the largest size a MeasureSpec
 * can carry, so it grows tall enough for every row instead of scrolling.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context,AttributeSet attributeSet){
		super(context,attributeSet);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
