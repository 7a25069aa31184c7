/*
 * Gets play information for a video by loading a class from a plugin jar in the app's files
 * directory and calling its getPlayList method through reflection. getPlayInfo loads the class,
 * and if that fails it copies the plugin and retries once. It then calls getPlayList with a
 * four-string or three-string signature and parses the returned JSON into MediaDetails. Exceptions
 * along the way are logged and end in a null result, while a non-ok status gives details that
 * carry only that status.
 */
package phone.wobo.music.videoplayer;

import android.content.res.Resources;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import phone.wobo.music.R;
import phone.wobo.music.TVBoxApplication;
import phone.wobo.music.util.MessageNotice;
import phone.wobo.music.util.PluginCopier;

public class PluginLoader {
	private String pluginPath;

	public PluginLoader() {
		String path = TVBoxApplication.getInstance().getFilesDir().getAbsolutePath();
		Log.v("PluginLoader", "path==" + path);
		pluginPath = path + "/plugin/tv.wobo.plugin/" + "tv.wobo.plugin.jar";
	}

	public MediaDetails getPlayInfo(String videoUrl, String referer, String language) {
		MediaDetails mediaDetails = null;
		Log.d("ExtractRealUrl", "getPlayInfo");

		Class<?> pluginClass = loadPluginClass();
		pluginClass = loadPluginClassRetry(pluginClass);
		// A notice is shown when both load attempts fail, but the call still continues;
		// invokePlayList then throws on the null class, and the catch below leaves the result
		// null.
		if (pluginClass == null) {
			Resources res = TVBoxApplication.getInstance().getResources();
			String message = res.getString(R.string.wobo_player_other_load_plug_failed);
			new MessageNotice(message);
		}
		try {
			String playInfo = invokePlayList(pluginClass, videoUrl, referer, language);
			mediaDetails = parseMediaInfo(playInfo);
		} catch (InvocationTargetException invocationException) {
			invocationException.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}

		Log.d("ExtractRealUrl", "getPlayInfo, end");
		return mediaDetails;
	}

	private String invokePlayList(Class<?> pluginClass, String videoUrl, String referer, String language) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		String playInfo;
		Method method = null;
		// newInstance needs an accessible no-argument constructor on the plugin class.
		Object instance = pluginClass.newInstance();
		
		// The four-argument form is tried first, with an empty string as the fourth argument.
		Class[] paramTypes = newStringClassArray(4);
		try {
			method = pluginClass.getMethod("getPlayList", paramTypes);
			playInfo = (String)method.invoke(instance, new Object[] { videoUrl, referer, language, "" });
		} catch (NoSuchMethodException e) {
			// older plugins only take three arguments
			paramTypes = newStringClassArray(3);
			method = pluginClass.getMethod("getPlayList", paramTypes);
			playInfo = (String)method.invoke(instance, new Object[] { videoUrl, referer, language });
		}
		
		return playInfo;
	}

	private Class[] newStringClassArray(int n) {
		Class[] paramTypes = new Class[n];
		for (int i = 0; i < n; i++) {
			paramTypes[i] = String.class;
		}
		return paramTypes;
	}

	private Class loadPluginClass() {
		Class pluginClass = null;
		try {
			File file = new File(pluginPath);
			// The optimized dex output is written next to the jar, with no native library path.
			// The parent loader is the parent of the system class loader, not the app's loader.
			DexClassLoader loader = new DexClassLoader(
					file.toString(),
					file.getParentFile().getAbsolutePath(),
					null,
					ClassLoader.getSystemClassLoader().getParent());
			try {
				pluginClass = loader
						.loadClass("tv.wobo.plugin.UrlResolution");
			} catch (ClassNotFoundException e) {
				Log.d("ExtractRealUrl", "load jar failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pluginClass;
	}

	private Class loadPluginClassRetry(Class pluginClass) {
		try {
			if (pluginClass == null) {
				// Runs only when the first load failed: copies the plugin again, waits three
				// seconds and tries once more.
				new PluginCopier().copyPlugin();
				// The sleep blocks the calling thread for 3 s, so getPlayInfo belongs off the UI
				// thread.
				Thread.sleep(3000L);
				pluginClass = loadPluginClass();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pluginClass;
	}

	private MediaDetails parseMediaInfo(String playInfo) {// Json
		JSONTokener jsonParser = new JSONTokener(playInfo);
		MediaDetails mediaDetails = new MediaDetails();
		try {
			// A top-level value that is not an object throws ClassCastException, which the outer
			// catch turns into null.
			JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
			String status = jsonObj.getString("status");
			mediaDetails.setStatus(status);
			// Only status "ok", in any letter case, fills the other fields; any other status
			// returns details carrying just the status.
			if (status.equalsIgnoreCase("ok")) {
				if (jsonObj.has("playlist")) {
					JSONArray playList = jsonObj.getJSONArray("playlist");
					List<String> playNames = parseStringList(playList);
					mediaDetails.setPlayList(playNames);
				}

				if (jsonObj.has("formatlist")) {
					JSONArray formatList = jsonObj.getJSONArray("formatlist");
					List<String> formats = parseStringList(formatList);
					mediaDetails.setFormats(formats);
				}

				// setDuration gets totaltime as read, and the block below gives setTotalTimeMillis
				// the same value times 1000; "95" gives 95 and 95000. An empty value leaves both
				// at 0.
				if (jsonObj.has("totaltime")) {
					mediaDetails.setDuration(0);
					if ((jsonObj.getString("totaltime") != null)
							&& (!jsonObj.getString("totaltime").equals(""))) {
						try {
							mediaDetails.setDuration(jsonObj.getInt("totaltime"));
						} catch (Exception e) {
							mediaDetails.setDuration(0);
						}
					}
				}

				if (jsonObj.has("userAgent"))
					mediaDetails.setUserAgent(jsonObj.getString("userAgent"));

				if (jsonObj.has("languagelist")) {
					JSONArray languageList = jsonObj.getJSONArray("languagelist");
					List<String> languages = parseStringList(languageList);
					mediaDetails.setLanguages(languages);
				}
				
				if (jsonObj.has("line"))
					mediaDetails.setLine(jsonObj.getString("line"));

				// head and tail must read as integers; anything else throws NumberFormatException,
				// and the whole result becomes null.
				if (jsonObj.has("head"))
					mediaDetails.setHead(Integer.parseInt(jsonObj.getString("head")));

				if (jsonObj.has("tail"))
					mediaDetails.setTail(Integer.parseInt(jsonObj.getString("tail")));

				if (jsonObj.has("totaltime")) {
					mediaDetails.setTotalTimeMillis(0);
					if ((jsonObj.getString("totaltime") != null)
							&& (!jsonObj.getString("totaltime").equals(""))) {
						try {
							mediaDetails.setTotalTimeMillis(1000 * Integer.parseInt(jsonObj.getString("totaltime")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				List<String> durationList = null;
				durationList = parseDurationList(jsonObj);
				mediaDetails.setDurationList(durationList);
			}
		} catch (Exception exception) {
			mediaDetails = null;
			exception.printStackTrace();
		}
		return mediaDetails;
	}

	/**
	 * Skips JSON nulls and keeps only the first copy of each string, in order, so ["a", null, "b",
	 * "a"] gives [a, b].
	 */
	private List<String> parseStringList(JSONArray array)
			throws JSONException {
		List<String> list = new ArrayList<String>();
		for(int i=0; i<array.length(); i++){
			if (!array.isNull(i)){
				String s = array.getString(i);
				if (!list.contains(s)){
					list.add(s);
				}
			}
		}
		return list;
	}

	/**
	 * Unlike parseStringList, this keeps duplicates. A missing or empty array gives null, and a
	 * read error part way through returns the entries read so far.
	 */
	private List<String> parseDurationList(JSONObject jsonObj) {
		List<String> list = null;
		if (jsonObj.has("durationList")) {
			try {
				JSONArray array = jsonObj.getJSONArray("durationList");
				int length = array.length();
				if (length > 0) {
					list = new ArrayList<String>(length);
					for (int j = 0; j < length ; j++)
						list.add(array.getString(j));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
