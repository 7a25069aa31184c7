/*
 * Stand-in for an outside analytics SDK (com.b.a.g) that no registry serves: a screen's pause and
 * resume are reported to nobody.
 */
package com.b.a;

import android.content.Context;

public class g {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
