/*
 * Stand-in for the Android host's SystemClock.sleep (not app code): Robolectric's paused clock
 * only moves its time on, so a worker thread that sleeps between sends, as the remote's held keys
 * do, would spin. On a worker thread it waits as on a device, and the clock moves on as
 * Robolectric's does. Registered for every Robolectric run in robolectric.properties (shadows=).
 */
package phone.wobo.music;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowWorkerSleep extends ShadowPausedSystemClock {
	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		ShadowPausedSystemClock.sleep(millis);
	}
}
