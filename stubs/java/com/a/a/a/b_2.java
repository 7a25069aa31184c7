/*
 * Stand-in for the bitmap helpers of an outside HTTP and bitmap library (com.a.a.*) that no
 * registry serves: only the member the app calls.
 */
package com.a.a.a;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class b_2 {

	/** The screen's size in pixels. */
	public static Point a(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}
}
