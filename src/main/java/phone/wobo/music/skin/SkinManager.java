/*
 * Keeps the list of available skins and the chosen one. refreshSkins fetches the list from the API
 * and stores the raw JSON in the file cache under (SKIN_CACHE_KEY, SKIN_CACHE_NAME), and
 * parseSkins turns that text, or the built-in default, into SkinItems. The chosen skin is a file
 * path kept in a preferences file. applySkin reads that path back to paint the screen's content
 * frame, falling back to the bundled background.
 */
package phone.wobo.music.skin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import phone.wobo.music.AppConfig;
import phone.wobo.music.R;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.util.NetworkUtil;

/**
 * The skins: their list from the web API (skin/list.html, kept in FileCache), the skin in use
 * (the path of its file, in the preferences) and that skin as the background of a screen.
 */
public class SkinManager {
	public static final String SKIN_CACHE_KEY = "skin";
	public static final String SKIN_CACHE_NAME = "list";
	/**
	 * Names a preferences file, which is a different store from the cache group with the same
	 * text.
	 */
	private static final String SKIN_PREFERENCES = "skin";
	private static final String CURRENT_SKIN = "current";

	/** The skins the app ships with, in the form of skin/list.html, for a start without a cache. */
	public static String getDefaultSkinJson() {
		return "{\"parameter\":{\"list\":["
				+ "{\"name\":\"海蓝\",\"thumb\":\"" + AppConfig.apiUrl + "files/img/skin1.png\",\"url\":\""
				+ AppConfig.apiUrl + "files/skin/blue.png\"},"
				+ "{\"name\":\"暖橙\",\"thumb\":\"" + AppConfig.apiUrl + "files/img/skin2.png\",\"url\":\""
				+ AppConfig.apiUrl + "files/skin/orange.png\"}]}}";
	}

	/** {"parameter":{"list":[{"name","thumb","url"}]}}; null when the text does not parse. */
	public static List<SkinItem> parseSkins(String json) {
		try {
			// A missing key or an item that is not an object throws, and the catch then discards
			// the whole list, so one bad entry yields null rather than a shorter list.
			JSONArray list = ((JSONObject) new JSONTokener(json).nextValue()).getJSONObject("parameter")
					.getJSONArray("list");
			List<SkinItem> skins = new ArrayList<SkinItem>();
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				SkinItem skin = new SkinItem();
				skin.setName(JsonSerializer.decode(item.getString("name")));
				skin.setPosterUrl(item.getString("thumb"));
				skin.setUrl(item.getString("url"));
				skins.add(skin);
			}
			return skins;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Fetches the skin list and keeps a reply that came in the cache, for the next time. */
	public static void refreshSkins(Context context) {
		try {
			// Blocks on the network up to the request's timeouts, so this must not run on the main
			// thread; failures are only logged and leave the old cache in place.
			String json = NetworkUtil.request("skin/list.html");
			// An empty body is not cached, so an earlier good list survives it.
			if (!json.equals("")) {
				FileCache.write(context, SKIN_CACHE_KEY, SKIN_CACHE_NAME, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveCurrentSkin(Context context, String path) {
		FileCache.putString(context, SKIN_PREFERENCES, CURRENT_SKIN, path);
	}

	/** The path of the skin in use, or "" when there is none. */
	public static String getCurrentSkin(Context context) {
		String path = FileCache.getString(context, SKIN_PREFERENCES, CURRENT_SKIN);
		return path == null ? "" : path;
	}

	/** The last segment of the URL's path. */
	public static String getFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string comes back; "a/b/c.png" gives
		// "c.png".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Falls back to R.drawable.bg both when no skin is saved (empty path) and when the saved file
	 * cannot be decoded.
	 */
	public static void applySkin(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		String path = getCurrentSkin(activity);
		if (path.equals("")) {
			content.setBackgroundResource(R.drawable.bg);
		} else {
			Drawable bgDrawable = SkinActivity.decodeDrawable(activity, path, false);
			if (bgDrawable != null) {
				content.setBackgroundDrawable(bgDrawable);
			} else {
				content.setBackgroundResource(R.drawable.bg);
			}
		}
	}
}
