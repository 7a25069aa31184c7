/*
 * Implemented by PlayerService, which registers itself with MusicPlayerNotification to receive
 * these action numbers.
 */
package phone.wobo.music.player;

/**
 * What the notification's buttons ask of the player: 1 play or pause, 2 next song, 3 exit, 4 open
 * the player screen.
 */
public interface PlaybackController {
	void onNotificationAction(int action);
}
