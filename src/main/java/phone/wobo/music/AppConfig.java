package phone.wobo.music;

/**
 * Settings of the app. Each may be set by a system property of the same name, so that a run can
 * point the app at the servers on this machine.
 */
public class AppConfig {
	/** TCP port of the TV box's control server. */
	public static int serverPort = Integer.getInteger("serverPort", 9527);
	/** Page URL handed to the video player with a list of MVs. */
	public static String playUrl = System.getProperty("playUrl", "");
	/** Referer handed to the URL plugin when a song's play URL is resolved. */
	public static String pluginConfig = System.getProperty("pluginConfig", "");
	/** Base URL of the web API that util.NetworkUtil.request asks. */
	public static String apiUrl = System.getProperty("apiUrl", "http://127.0.0.1:8866/");
}
