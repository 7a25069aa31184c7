/*
 * Stand-in for the URL resolution plugin (tv.wobo.plugin.jar, loaded by videoplayer.PluginLoader):
 * resolves a song's or MV's plugin path into its media URL through the web API stand-in
 * (plugin/resolve.html) and returns the reply that PluginLoader.parseMediaInfo reads.
 */
package tv.wobo.plugin;

public class UrlResolution {

	public String getPlayList(String url, String referer, String language) {
		return Upstream.get("plugin/resolve.html?url=" + Upstream.enc(url));
	}

	public String getPlayList(String url, String referer, String language, String extra) {
		return getPlayList(url, referer, language);
	}
}
