/*
 * install has an empty body, so calling it changes nothing on disk or in memory.
 */
package phone.wobo.music.util;

/**
 * The step the plugin loaders take after PluginCopier and before loading again. The loaders read
 * the jars where PluginCopier puts them, as they are, so installing asks for nothing more.
 */
public class PluginInstaller {

	public void install() {
	}
}
