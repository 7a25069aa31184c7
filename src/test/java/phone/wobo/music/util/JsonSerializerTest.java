/*
 * Checks JsonSerializer in two ways. A PlayInfo with two resolution groups, one resolution each,
 * goes through toJson and fromJson with its groups, their order and its url kept. decode turns a
 * URL-encoded name into plain text; for example, + becomes a space and %26 becomes &.
 */
package phone.wobo.music.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.wobo.music.videoplayer.PlayInfo;
import phone.wobo.music.videoplayer.Resolution;
import phone.wobo.music.videoplayer.ResolutionGroup;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializerTest {

	private static ResolutionGroup group(String name, String url) {
		Resolution resolution = new Resolution();
		resolution.setName("");
		resolution.setUrl(url);
		ResolutionGroup group = new ResolutionGroup();
		group.setName(name);
		group.addResolution(resolution);
		return group;
	}

	@Test
	public void aPlayInfoWithTwoGroupsComesBackFromItsJson() throws Exception {
		PlayInfo info = new PlayInfo();
		info.setIndex(1);
		info.setTitle("");
		info.setUrl("http://mv/page");
		info.addResolutionGroup(group("First", "http://mv/1"));
		info.addResolutionGroup(group("Second", "http://mv/2"));

		PlayInfo back = JsonSerializer.fromJson(JsonSerializer.toJson(info), PlayInfo.class);
		assertEquals(2, back.getGroupCount());
		assertEquals("First", back.getGroupName(0));
		assertEquals("Second", back.getCurrentGroup().getName());
		assertEquals("http://mv/2", back.getCurrentGroup().getDefaultResolution().getUrl());
		assertEquals("http://mv/page", back.getUrl());
	}

	@Test
	public void namesTheServerEncodesAreDecoded() {
		assertEquals("周杰伦 & Co", JsonSerializer.decode("%E5%91%A8%E6%9D%B0%E4%BC%A6+%26+Co"));
	}
}
