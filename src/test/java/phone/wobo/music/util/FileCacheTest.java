/*
 * Checks FileCache against Robolectric's application context. Text written under a group and a
 * name reads back unchanged, and it is null before any write. A second name in the same group
 * leaves the first text as it was. A string preference under a group and key reads back until it
 * is removed, and then gives null.
 */
package phone.wobo.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void textIsReadBackUnderItsGroupAndName() {
		assertNull(FileCache.read(context, "online", "rank"));
		FileCache.write(context, "online", "rank", "{\"名\":1}");
		FileCache.write(context, "online", "type", "other");
		assertEquals("{\"名\":1}", FileCache.read(context, "online", "rank"));
	}

	@Test
	public void preferencesAreWrittenAndRemoved() {
		FileCache.putString(context, "downLoad", "savepath", "/sdcard/music/");
		assertEquals("/sdcard/music/", FileCache.getString(context, "downLoad", "savepath"));
		FileCache.remove(context, "downLoad", "savepath");
		assertNull(FileCache.getString(context, "downLoad", "savepath"));
	}
}
