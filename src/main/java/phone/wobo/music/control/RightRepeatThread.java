package phone.wobo.music.control;

import android.os.SystemClock;

/**
 * Sends 34 at once, then every 200 ms while keyHeld is true and it is the thread of the
 * latest press. It stops within 200 ms of release.
 */
class RightRepeatThread extends Thread {
	final RightTouchListener owner;

	RightRepeatThread(RightTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.activity.keyHeld == true && owner.repeater == this) {
			if (TVClientActivity.client != null) {
				byte[] buf = new byte[] { (byte) 34 };
				TVClientActivity.client.send(buf);
			}
			SystemClock.sleep(200);
		}
	}
}
