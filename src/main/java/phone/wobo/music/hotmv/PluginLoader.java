/*
 * Fetches the hot-MV JSON by loading a class from a plugin jar in the application's files
 * directory and calling its getHotMV(int) by reflection. fetchHotMv first tries loadPluginClass.
 * If that yields null, ensureLoaded copies and installs the plugin, waits, and tries once more.
 * Any failure ends in a null result. The call blocks, for up to a three-second sleep plus the
 * install work, so it has to run off the UI thread.
 */
package phone.wobo.music.hotmv;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import phone.wobo.music.TVBoxApplication;
import phone.wobo.music.util.PluginCopier;
import phone.wobo.music.util.PluginInstaller;

public class PluginLoader
{

	private String path;

	/**
	 * If both load attempts give null, newInstance throws a NullPointerException, which the
	 * Throwable catch turns into a null result. The plugin class needs a no-argument constructor
	 * and a public getHotMV(int) that returns a String.
	 */
	public String fetchHotMv(int index)
	{
		Class<?> clz = loadPluginClass();
		clz = ensureLoaded(clz);
		String result;
		try
		{
			Object object = clz.newInstance();

			Method getHotMV = clz.getMethod("getHotMV", Integer.TYPE);
			result = (String) getHotMV.invoke(object, index);
		} catch (Throwable throwable)
		{
			throwable.printStackTrace();
			return null;
		}

		return result;
	}

	private Class<?> loadPluginClass()
	{
		try
		{
			File jarFile = new File(path);
			// The jar's own directory also serves as the optimized-dex output directory.
			File optimizedDir = jarFile.getParentFile();
			// The parent loader is the system loader's parent, so the app's own classes are not on
			// the plugin's delegation path.
			DexClassLoader classLoader = new DexClassLoader(jarFile.toString(),
					optimizedDir.getAbsolutePath(), null, ClassLoader.getSystemClassLoader()
							.getParent());
			Class<?> pluginClass = null;
			try
			{
				pluginClass = classLoader.loadClass("tv.wobo.hotmv.ParseHotMV");
			} catch (ClassNotFoundException e)
			{
				Log.d("PluginLoader", "load jar failed");
			}
			return pluginClass;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

	public PluginLoader(Context c)
	{
		TVBoxApplication app = TVBoxApplication.getInstance();
		String baseDir = app.getFilesDir().getAbsolutePath();
		// The plugin jar is expected at plugin/radio.wobo.plugin/radio.wobo.plugin.jar under the
		// application's files directory.
		path = baseDir + "/plugin/radio.wobo.plugin/" + "radio.wobo.plugin.jar";
	}

	/**
	 * Returns clazz unchanged when it is loaded. Otherwise it copies and installs the plugin,
	 * sleeps three seconds and loads once more, returning null if that load also fails or any step
	 * throws.
	 */
	private Class<?> ensureLoaded(Class<?> clazz)
	{
		if (clazz != null)
			return clazz;
		if (clazz == null)
		{
			// Plugin class missing: reinstall the plugin and try once more
			try
			{
				new PluginCopier().copyPlugin();
				new PluginInstaller().install();
				Thread.sleep(3000);
				clazz = loadPluginClass();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return clazz;
	}
}
