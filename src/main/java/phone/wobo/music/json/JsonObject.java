/*
 * Helpers that JsonArray uses to turn values into JSON text. wrap normalizes a value before it is
 * stored and valueToString renders a single value. writeValue and indent let arrays print
 * themselves with indentation, while any other value prints as one token.
 */
package phone.wobo.music.json;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;

/**
 * How JsonArray turns its values into JSON text.
 */
public class JsonObject {
	/** Stands for a null value inside a JsonArray; it prints as null. */
	public static final Object NULL = new Object() {
		public String toString() {
			return "null";
		}
	};

	/**
	 * Null becomes NULL, collections and arrays become JsonArrays; JSON values and
	 * JsonSerializables stay; anything else stands as its text.
	 */
	static Object wrap(Object value) {
		try {
			if (value == null) {
				return NULL;
			}
			if (value instanceof JsonArray || value == NULL || value instanceof JsonSerializable
					|| value instanceof String || value instanceof Number || value instanceof Boolean) {
				return value;
			}
			if (value instanceof Collection) {
				return new JsonArray((Collection) value);
			}
			if (value.getClass().isArray()) {
				return new JsonArray(value);
			}
			// Any other object, for example a Date, is stored as its toString text.
			return value.toString();
		} catch (Exception e) {
			// A failure while building a JsonArray yields null rather than an exception.
			return null;
		}
	}

	static String valueToString(Object value) throws JsonException {
		if (value == null || value == NULL) {
			return "null";
		}
		// Checked before Number and Boolean, so a class that implements JsonSerializable always
		// supplies its own text.
		if (value instanceof JsonSerializable) {
			String text = ((JsonSerializable) value).toJsonString();
			if (text == null) {
				throw new JsonException("Bad value from toJsonString: null");
			}
			return text;
		}
		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			// 1.5 prints as 1.5, while NaN or an infinity is rejected.
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				throw new JsonException("JSON does not allow non-finite numbers.");
			}
			return value.toString();
		}
		if (value instanceof Boolean || value instanceof JsonArray) {
			return value.toString();
		}
		if (value instanceof Collection || value.getClass().isArray()) {
			return wrap(value).toString();
		}
		// Strings and all remaining objects end here, quoted and escaped as JSON strings.
		return org.json.JSONObject.quote(value.toString());
	}

	static Writer writeValue(Writer writer, Object value, int indentFactor, int indent)
			throws JsonException, IOException {
		if (value instanceof JsonArray) {
			((JsonArray) value).write(writer, indentFactor, indent);
		} else {
			writer.write(valueToString(value));
		}
		return writer;
	}

	/**
	 * Writes indent spaces; a count of zero or less writes nothing.
	 */
	static void indent(Writer writer, int indent) throws IOException {
		for (int i = 0; i < indent; i++) {
			writer.write(' ');
		}
	}
}
