/*
 * Converts objects to and from JSON by reflection over their instance fields, and holds two small
 * helpers used around it: URL-decoding of names and a connectivity check. toJson walks the object
 * graph through toValue, and fromJson rebuilds it through fromValue, driven by the declared field
 * types. Both share fields() for the list of fields to visit. Reflection failures become
 * IllegalArgumentException in toJson and JSONException in fromJson.
 */
package phone.wobo.music.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON of objects by their fields (such as the PlayInfo handed to the video player as
 * "video_json"), the names the web API sends URL-encoded, and the network state.
 */
public class JsonSerializer {

	/**
	 * Names arrive URL-encoded in UTF-8; text that does not decode is returned as it is.
	 */
	public static String decode(String text) {
		try {
			// '+' becomes a space, as in form encoding, so "a+b%20c" decodes to "a b c"; a
			// malformed % sequence throws and falls to the catch.
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing service and no active network count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Every field of the object (its classes' fields, static ones aside) under its own name; lists
	 * become arrays, maps objects, and null fields are left out.
	 */
	public static String toJson(Object object) {
		try {
			return String.valueOf(toValue(object));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The reverse of toJson: an object of the given type with its fields set from the JSON.
	 */
	public static <T> T fromJson(String json, Class<T> type) throws JSONException {
		try {
			return type.cast(fromValue(new JSONTokener(json).nextValue(), type));
		} catch (JSONException e) {
			throw e;
		} catch (Exception e) {
			throw new JSONException(e.toString());
		}
	}

	private static Object toValue(Object value) throws Exception {
		// Null becomes JSON null only inside lists and maps; null fields never reach here, because
		// the field loop below skips them.
		if (value == null) {
			return JSONObject.NULL;
		}
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		// A Map is not a Collection, so each kind takes exactly one branch, and anything that is
		// neither is written field by field.
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(toValue(item));
			}
			return array;
		}
		JSONObject object = new JSONObject();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
			}
			return object;
		}
		for (Field field : fields(value.getClass())) {
			Object fieldValue = field.get(value);
			if (fieldValue != null) {
				object.put(field.getName(), toValue(fieldValue));
			}
		}
		return object;
	}

	private static Object fromValue(Object value, Type type) throws Exception {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		Type[] args = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
		// JSON numbers are narrowed to the declared type, so 2.7 read into an int field gives 2.
		if (raw == int.class || raw == Integer.class) {
			return ((Number) value).intValue();
		} else if (raw == long.class || raw == Long.class) {
			return ((Number) value).longValue();
		} else if (raw == double.class || raw == Double.class) {
			return ((Number) value).doubleValue();
		} else if (raw == float.class || raw == Float.class) {
			return ((Number) value).floatValue();
		} else if (raw == boolean.class || raw == Boolean.class || raw == String.class) {
			return value;
		} else if (List.class.isAssignableFrom(raw)) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				// The element type comes from the declared generic type: List<String> gives String
				// for each item.
				list.add(fromValue(array.get(i), args[0]));
			}
			return list;
		}
		JSONObject object = (JSONObject) value;
		if (Map.class.isAssignableFrom(raw)) {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, fromValue(object.get(key), args[1]));
			}
			return map;
		}
		// Every nested object type needs a no-argument constructor, private ones included; fields
		// absent from the JSON keep whatever that constructor set.
		Constructor<?> constructor = raw.getDeclaredConstructor();
		constructor.setAccessible(true);
		Object result = constructor.newInstance();
		for (Field field : fields(raw)) {
			if (object.has(field.getName())) {
				field.set(result, fromValue(object.get(field.getName()), field.getGenericType()));
			}
		}
		return result;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		// Walks from the class up to Object, which is excluded, so inherited fields come after the
		// class's own; static fields are left out, and so are synthetic ones such as an inner
		// class's reference to its outer instance.
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
