/*
 * Holds an ordered list of values and renders it as JSON array text, either compactly through
 * toString and join or with optional indentation through write. The constructors pass each
 * collection item or array element through JsonObject.wrap, while add stores values as given.
 */
package phone.wobo.music.json;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class JsonArray {
	private final ArrayList values;

	public JsonArray() {
		this.values = new ArrayList();
	}

	public JsonArray(Collection collection) {
		this.values = new ArrayList();
		//因为collection为空，不可用迭代器。
		if (collection != null) {
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				this.values.add(JsonObject.wrap(item));
			}
		}
	}

	/**
	 * Reads any Java array, primitive ones included, by reflection; a non-array argument throws
	 * JsonException.
	 */
	public JsonArray(Object array) throws JsonException {
		this();
		if (!array.getClass().isArray())//判断是否为数组类型
			throw new JsonException("JSONArray initial value should be a string or collection or array.");
		//首先取数组的长度
		int i = Array.getLength(array);
		for (int j = 0; j < i; j++)
			add(JsonObject.wrap(Array.get(array, j)));
	}

	public String join(String separator) throws JsonException {
		int i = length();
		StringBuffer buffer = new StringBuffer();
		for (int j = 0; j < i; j++) {
			if (j > 0)
				buffer.append(separator);
			buffer.append(JsonObject.valueToString(this.values.get(j)));
		}
		return buffer.toString();
	}

	public int length() {
		return this.values.size();
	}

	public JsonArray add(Object value) {
		this.values.add(value);
		return this;
	}

	/**
	 * Returns null rather than throwing if rendering any element fails.
	 */
	public String toString() {
		try {
			return '[' + join(",") + ']';
		} catch (Exception e) {
		}
		return null;
	}

	// Writes '[' ... ']', putting each element on its own indented line when indentFactor > 0.
	Writer write(Writer writer, int indentFactor, int indent) throws JsonException {
		try {
			int k = 0;
			int i = length();
			writer.write('[');
			// A single element is written inline, with no newline or added indent, whatever
			// indentFactor is.
			if (i == 1) {
				JsonObject.writeValue(writer, this.values.get(0), indentFactor, indent);
			} else if (i != 0) {
				// E.g. indent 4 and indentFactor 2: elements are indented to 6 and the closing
				// bracket goes back to 4.
				int j = indent + indentFactor;
				for (int m = 0; m < i; m++) {
					// k marks that an element has already been written, so commas go only between
					// elements.
					if (k != 0)
						writer.write(',');
					if (indentFactor > 0)
						writer.write('\n');
					JsonObject.indent(writer, j);
					JsonObject.writeValue(writer, this.values.get(m), indentFactor, j);
					k = 1;
				}
				if (indentFactor > 0)
					writer.write('\n');
				JsonObject.indent(writer, indent);
			}
			writer.write(']');
			return writer;
		} catch (IOException e) {
			throw new JsonException(e);
		}
	}
}
