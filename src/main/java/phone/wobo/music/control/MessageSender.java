/*
 * getHandler returns the handler so that a caller can test it for null; sendUpdate posts an empty
 * message with what 0 to it.
 */
package phone.wobo.music.control;

import android.os.Handler;

/**
 * Holds the handler of a screen that shows the TV's picture, which is told to stop when the TV
 * opens its input. The app has no such screen, so no handler is set.
 */
class MessageSender {
	private static Handler handler;

	static Handler getHandler() {
		return handler;
	}

	static void sendUpdate() {
		handler.sendEmptyMessage(0);
	}
}
