/*
 * FrameLayout base for the online pages that keeps a hidden ProgressbarLoading centred inside it.
 * The bar is created once. initLoading attaches it from the constructor, from the three-argument
 * addView and from both addViewInLayout overrides. Each time, it adds the bar only if no view with
 * its tag is in the tree.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import phone.wobo.music.util.ProgressbarLoading;
import phone.wobo.music.util.ToastUtil;

public class SimpleFrameLayout extends FrameLayout {

	public SimpleFrameLayout(Context context) {
		this(context, null);
	}

	public SimpleFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Every constructor ends here, so progressBar exists before a subclass constructor calls
	 * showLoading on it.
	 */
	public SimpleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLoading();
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		initLoading();
	}

	@Override
	public void addView(View child, int width, int height) {
		super.addView(child, width, height);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
	}

	@Override
	protected boolean addViewInLayout(View child, int index,
			ViewGroup.LayoutParams params) {
		initLoading();
		return super.addViewInLayout(child, index, params);
	}

	@Override
	protected boolean addViewInLayout(View child, int index,
			ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		initLoading();
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	public ProgressbarLoading progressBar;

	public void initLoading() {
		// Created only once, and hidden until a subclass calls showLoading.
		if (progressBar == null) {
			progressBar = new ProgressbarLoading(this.getContext());
			progressBar.hide();
		}
		
		// 未添加加载框时居中添加
		if (this.findViewWithTag(ProgressbarLoading.TAG)==null) {
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			addView(progressBar,lp);
		}

	}

	protected void showToast(String key) {
		ToastUtil.showToast(getContext(), key);

	}

}
