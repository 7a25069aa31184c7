/*
 * Copies each name in PLUGINS from the assets as <name>.jar into its own directory under the app's
 * files directory, overwriting earlier copies so the jars on disk match the packaged ones.
 */
package phone.wobo.music.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import phone.wobo.music.TVBoxApplication;

/**
 * Copies the plugin jars that ship in the app's assets to where the plugin loaders read them:
 * <filesDir>/plugin/<name>/<name>.jar.
 */
public class PluginCopier {
	private static final String[] PLUGINS = { "tv.wobo.plugin", "radio.wobo.plugin" };

	/**
	 * Copies every plugin jar, replacing the copy already there. A jar that fails to copy is
	 * logged and skipped.
	 */
	public void copyPlugin() {
		Context context = TVBoxApplication.getInstance();
		for (String name : PLUGINS) {
			String target = context.getFilesDir().getAbsolutePath() + "/plugin/" + name + "/" + name + ".jar";
			FileUtils.createDirs(target);
			try {
				// A missing asset throws here, and the loop moves on to the next plugin.
				InputStream in = context.getAssets().open(name + ".jar");
				OutputStream out = new FileOutputStream(new File(target));
				byte[] buf = new byte[8192];
				int len;
				// Copies in 8 KB chunks; read gives -1 at the end of the asset.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
