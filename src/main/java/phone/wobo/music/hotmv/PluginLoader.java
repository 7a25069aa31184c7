package phone.wobo.music.hotmv;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;

import phone.wobo.music.TVBoxApplication;
import phone.wobo.music.util.PluginCopier;
import phone.wobo.music.util.PluginInstaller;

/**
 * Loads tv.wobo.hotmv.ParseHotMV from the plugin jar and calls its getHotMV(int) by reflection.
 */
public class PluginLoader
{

	private String path;

	/**
	 * Returns the plugin's JSON, or null if loading, instantiating or invoking fails. May block
	 * for 3 s, so keep it off the UI thread.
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
			File optimizedDexOutputPath = new File(path);
			File defaultDexOptPath = optimizedDexOutputPath.getParentFile();
			// The parent is the system loader's parent, so the plugin cannot see app classes.
			// Optimized dex goes into the jar's own directory.
			DexClassLoader classloaders = new DexClassLoader(optimizedDexOutputPath.toString(),
					defaultDexOptPath.getAbsolutePath(), null, ClassLoader.getSystemClassLoader()
							.getParent());
			Class<?> channelFetcher = null;
			try
			{
				channelFetcher = classloaders.loadClass("tv.wobo.hotmv.ParseHotMV");
			} catch (ClassNotFoundException e)
			{
				Log.d("PluginLoader", "load jar failed");
			}
			return channelFetcher;
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * The path always comes from the application's files directory, as
	 * <filesDir>/plugin/radio.wobo.plugin/radio.wobo.plugin.jar.
	 */
	public PluginLoader(Context c)
	{
		TVBoxApplication app = TVBoxApplication.getInstance();
		String baseDir = app.getFilesDir().getAbsolutePath();
		path = new StringBuilder(String.valueOf(baseDir)).append("/plugin/radio.wobo.plugin/")
				.append("radio.wobo.plugin.jar").toString();
	}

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
				// Blocks the calling thread for 3 s between reinstalling and the second load
				// attempt.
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
