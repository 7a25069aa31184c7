/*
 * Checks that HotMVActivity.parseMvList returns null, rather than an empty list, when the plugin
 * answers with a JSON object carrying an error instead of a list of MVs.
 */
package phone.wobo.music.hotmv;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot MV screen's reading of what the plugin answers. */
@RunWith(RobolectricTestRunner.class)
public class HotMVActivityTest {

	@Test
	public void anAnswerThatIsNoListGivesNoMvs() {
		HotMVActivity hot = Robolectric.buildActivity(HotMVActivity.class).setup().get();
		assertNull(hot.parseMvList("{\"error\":\"busy\"}"));
	}
}
