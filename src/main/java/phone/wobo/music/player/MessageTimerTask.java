/*
 * On each tick, on the timer's own thread, sends the owner's what message to its Handler and
 * counts the tick.
 */
package phone.wobo.music.player;

import java.util.TimerTask;

class MessageTimerTask extends TimerTask{

	final MessageTimer owner;

	MessageTimerTask(MessageTimer owner) {
		this.owner = owner;
	}

	/**
	 * 定时向Handler发送消息并累计次数
	 */
	@Override
	public void run() {

		if (owner.handler != null) {
			int what = owner.what;
			owner.handler.obtainMessage(what).sendToTarget();
			owner.tickCount++;
		}
	}
}
