/*
 * Volatile, so a write made by a TCP thread is seen by the UI thread at once.
 */
package phone.wobo.music.control;

/**
 * The address of the TV box that the control link is connected to, or null while there is none.
 * The TCP threads write it as the link opens and ends.
 */
public class CurrentIp {
	public static volatile String connectedIp;
}
