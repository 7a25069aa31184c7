/*
 * Stand-in for an outside analytics SDK (com.analytics.agent) that no registry serves: events are
 * reported to nobody.
 */
package com.analytics.agent;

import android.content.Context;

public class EventAgent {
	public static void onEvent(Context context, String eventId) {
	}
}
