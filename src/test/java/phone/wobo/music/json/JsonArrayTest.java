/*
 * Checks how JsonArray prints nested lists, int arrays, booleans, null and escaped quotes: compact
 * through toString, and through write(out, 2, 0) with two spaces per level starting at the left
 * margin.
 */
package phone.wobo.music.json;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;

import org.junit.Test;

public class JsonArrayTest {

	@Test
	public void nestedValuesPrintAsJson() throws Exception {
		JsonArray array = new JsonArray(Arrays.asList("a\"b", 2, Arrays.asList(true, null), new int[] { 3 }));
		assertEquals("[\"a\\\"b\",2,[true,null],[3]]", array.toString());

		StringWriter out = new StringWriter();
		new JsonArray(new Object[] { 1, Arrays.asList(2, 3) }).write(out, 2, 0);
		assertEquals("[\n  1,\n  [\n    2,\n    3\n  ]\n]", out.toString());
	}
}
