/*
 * Stand-in for the display options of the image loader of an outside HTTP and bitmap library
 * (com.a.a.*) that no registry serves: only the members the app calls.
 */
package com.a.a.a;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class c_2 {
	public Bitmap.Config config = Bitmap.Config.ARGB_8888;
	/** Largest size an image is decoded at; null for its own size. */
	public Point maxSize;
	/** Shown while an image loads, and where it fails. */
	public Drawable loading;

	public void a(Bitmap.Config config) {
		this.config = config;
	}

	public void a(Point maxSize) {
		this.maxSize = maxSize;
	}

	public void a(Drawable loading) {
		this.loading = loading;
	}
}
