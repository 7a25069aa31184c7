/*
 * Posts a message with a fixed what code to a Handler once a second while started, using one Timer
 * and a fresh MessageTimerTask per start; stop cancels that task and zeroes tickCount.
 */
package phone.wobo.music.player;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class MessageTimer {
	private Timer timer;
	private TimerTask task;
	private boolean running;
	private int period = 1000;

	int tickCount = 0;

	Handler handler;

	int what;

	public MessageTimer(Handler handler, int what) {
		init(handler, what);
	}

	private void init(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
		running = false;
		task = null;
		timer = new Timer();
	}

	public void start() {

		if (handler != null && !running) {
			running = true;
			// A new task is needed on each start because a cancelled TimerTask cannot be scheduled
			// again.
			task = new MessageTimerTask(this);
			timer.schedule(task, period, period);
			tickCount = 0;
		}
	}

	public void stop() {

		if (running) {
			running = false;
			if (task != null) {
				task.cancel();
				task = null;
				tickCount = 0;
			}
		}
	}
}
