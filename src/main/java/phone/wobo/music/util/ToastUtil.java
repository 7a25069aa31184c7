/*
 * Static UI helpers: plain short toasts, by text or by string resource, and a fly-up icon drawn in
 * an ImageView kept in the activity's content frame. showAnimation finds or adds that view by its
 * tag, places it over the anchor and runs a fading upward animation on it.
 */
package phone.wobo.music.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Short toasts, and an icon that flies up from a view to confirm a tap.
 */
public class ToastUtil {
	private static final String ANIMATION_TAG = "ToastUtil.animation";

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * Shows the drawable over the anchor view, then moves it up while it fades; it is gone once
	 * the animation ends. One icon view per screen serves every call.
	 */
	public static void showAnimation(Activity activity, View anchor, int drawable) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The tag lets later calls on the same screen find and reuse the view instead of adding
		// another.
		ImageView icon = (ImageView) content.findViewWithTag(ANIMATION_TAG);
		if (icon == null) {
			icon = new ImageView(activity);
			icon.setTag(ANIMATION_TAG);
			content.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		icon.setImageResource(drawable);
		int[] anchorAt = new int[2];
		int[] contentAt = new int[2];
		anchor.getLocationInWindow(anchorAt);
		content.getLocationInWindow(contentAt);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) icon.getLayoutParams();
		// Both positions are window coordinates, so their difference is the anchor's offset inside
		// the content frame, which the margins reproduce.
		lp.leftMargin = anchorAt[0] - contentAt[0];
		lp.topMargin = anchorAt[1] - contentAt[1];
		icon.setLayoutParams(lp);
		icon.bringToFront();

		AnimationSet animation = new AnimationSet(true);
		// Rises three times the anchor's height, counting at least 40 px: a 30 px anchor gives 3 *
		// 40 = 120 px, over 800 ms, while alpha goes from 1 to 0.
		animation.addAnimation(new TranslateAnimation(0, 0, 0, -3 * Math.max(anchor.getHeight(), 40)));
		animation.addAnimation(new AlphaAnimation(1f, 0f));
		animation.setDuration(800);
		animation.setAnimationListener(new VisibilityAnimationListener(icon));
		icon.startAnimation(animation);
	}
}
