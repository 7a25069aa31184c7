/*
 * Asks the system Vibrator service for a 30 ms buzz; any Context, such as an Activity, can be
 * passed.
 */
package phone.wobo.music.control;

import android.content.Context;
import android.os.Vibrator;

/**
 * The short tick with which the remote's keys answer a press.
 */
class Vibration {
	static void vibrate(Context context) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
	}
}
