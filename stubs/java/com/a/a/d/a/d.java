/*
 * Stand-in for the request callback of an outside HTTP and bitmap library (com.a.a.*) that no
 * registry serves. com.a.a.c_2 calls it on the main thread.
 */
package com.a.a.d.a;

import com.a.a.c.b;
import com.a.a.d.h;

public abstract class d<T> {

	/** The request starts. */
	public void b() {
	}

	/** current of total bytes have been moved. */
	public void a(long total, long current, boolean isUploading) {
	}

	public abstract void a(h<T> response);

	public abstract void a(b error, String message);
}
