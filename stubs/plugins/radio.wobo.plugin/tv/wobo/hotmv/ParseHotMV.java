/*
 * Stand-in for the hot MV plugin (in radio.wobo.plugin.jar, loaded by hotmv.PluginLoader): gets
 * the hot MVs from the web API stand-in (hotmv/list.html) and returns them as
 * hotmv.HotMVActivity.parseMvList reads them.
 */
package tv.wobo.hotmv;

import tv.wobo.plugin.Upstream;

public class ParseHotMV {

	public String getHotMV(int index) {
		return Upstream.decodeNames(Upstream.get("hotmv/list.html?index=" + index));
	}
}
