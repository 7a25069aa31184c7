/*
 * Receives the playback position in milliseconds together with the duration.
 */
package phone.wobo.music.videoplayer;

public interface PositionCallback {
	void onPositionChanged(long milliseconds, int duration);
}
