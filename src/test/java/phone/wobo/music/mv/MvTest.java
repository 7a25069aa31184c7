/*
 * Exercises the MV screens reached from the home tiles, against the web API that AppConfig.apiUrl
 * points to. pages() opens the MV screen and returns the four page views held by its
 * ViewPagerAdapter, and played() reads back the PlayInfo JSON that the last tap sent to the video
 * player. The shared until helper polls for loads, and opened(...) yields the screen of the given
 * class that a tap started. Two tests point apiUrl at a port on the local host to check how failed
 * loads are shown.
 */
package phone.wobo.music.mv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.wobo.music.online.OnlineTest.cursorAt;
import static phone.wobo.music.online.OnlineTest.opened;
import static phone.wobo.music.online.OnlineTest.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phone.wobo.music.AppConfig;
import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.hotmv.HotMVActivity;
import phone.wobo.music.hotmv.MvItem;
import phone.wobo.music.online.ViewPagerAdapter;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.videoplayer.PlayInfo;

/** The MV screens and the hot MVs against the web API stand-in that the host application runs. */
@RunWith(RobolectricTestRunner.class)
public class MvTest {
	final Application app = RuntimeEnvironment.getApplication();

	static int count(View parent, int grid) {
		// Works on any adapter view found under the given view, so a page, a decor view or an
		// activity's content can be searched.
		return ((AdapterView<?>) parent.findViewById(grid)).getAdapter().getCount();
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
	}

	/** The list that the last tap handed to the video player. */
	PlayInfo played() throws Exception {
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The player is checked only by class name. It receives the whole list as a JSON string in
		// video_json, which is parsed back with JsonSerializer.
		assertEquals("phone.wobo.music.videoplayer.WoboPlayerActivity", intent.getComponent().getClassName());
		return JsonSerializer.fromJson(intent.getStringExtra("video_json"), PlayInfo.class);
	}

	/** The MV screen's four pages, opened from the home. */
	List<View> pages() {
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tile_mv).performClick();
		MVMainActivity main = opened(MVMainActivity.class);
		// The pager adapter's views field holds the four pages in tab order.
		return ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.mv_vPager)).getAdapter()).views;
	}

	@Test
	public void theMvScreenShowsLabelsAndMvsOnFourPagesWhoseTabsMoveTheCursor() throws Exception {
		List<View> pages = pages();
		// Each page's context is the MV activity, so the activity is recovered from the first
		// page.
		MVMainActivity main = (MVMainActivity) pages.get(0).getContext();
		assertEquals("MV", title(main));
		// Expected label counts for each page, in pager order; the MV grids only have to be
		// non-empty.
		int[] labels = { 3, 3, 2, 3 };
		for (int i = 0; i < 4; i++) {
			View page = pages.get(i);
			int labelCount = labels[i];
			until(() -> count(page, R.id.gv_type) == labelCount && count(page, R.id.gv_mv) > 0);
			assertEquals(View.GONE, page.findViewById(R.id.msg).getVisibility());
		}
		ViewPager pager = (ViewPager) main.findViewById(R.id.mv_vPager);
		main.findViewById(R.id.mv_singer).performClick();
		assertEquals(3, pager.getCurrentItem());
		// The cursor sits at page index times cursorWidth: the singer tab moves it to page 3, the
		// swipe to page 1 and the area tab back to 0. 0.5 px is allowed for float rounding.
		assertEquals(3f * main.cursorWidth, cursorAt(main.cursor), 0.5f);
		pager.setCurrentItem(1);
		assertEquals(main.cursorWidth, cursorAt(main.cursor), 0.5f);
		main.findViewById(R.id.mv_area).performClick();
		assertEquals(0f, cursorAt(main.cursor), 0.5f);
	}

	@Test
	public void aLabelOpensItsMvsAndAnMvPlaysTheWholeList() throws Exception {
		View area = pages().get(0);
		until(() -> count(area, R.id.gv_type) == 3);
		((GridView) area.findViewById(R.id.gv_type)).performItemClick(null, 0, 0);
		MVShowActivity show = opened(MVShowActivity.class);
		assertEquals("内地", title(show));
		// The label's screen must list 24 MVs; its decor view is passed because count() searches
		// under a view.
		until(() -> count(show.getWindow().getDecorView(), R.id.gv_rank) == 24);

		((GridView) show.findViewById(R.id.gv_rank)).performItemClick(null, 2, 2);
		// Tapping position 2 sends all 24 MVs with index 2, so the player can move through the
		// whole list. The current MV's URL ends in mv/3.
		PlayInfo list = played();
		assertEquals(24, list.getGroupCount());
		assertEquals(2, list.getIndex());
		assertEquals("夜行", list.getCurrentGroup().getName());
		assertEquals(AppConfig.apiUrl + "play/mv/3", list.getCurrentGroup().getDefaultResolution().getUrl());
	}

	@Test
	public void aSingerTypeListsItsSingersByLetterAndASingersMvsArePagedAndReloaded() throws Exception {
		View singers = pages().get(3);
		until(() -> count(singers, R.id.gv_type) == 3);
		((GridView) singers.findViewById(R.id.gv_type)).performItemClick(null, 0, 0);
		SingerListActivity list = opened(SingerListActivity.class);
		assertEquals("华语男歌手", title(list));
		View screen = list.getWindow().getDecorView();
		until(() -> count(screen, R.id.singerlist) == 21);
		// The letter bar's buttons are found by tag. W filters the 21 singers down to 2 and marks
		// itself selected, and the other tag restores all 21 and clears W.
		list.letterLayout.findViewWithTag("W").performClick();
		until(() -> count(screen, R.id.singerlist) == 2);
		assertTrue(list.letterLayout.findViewWithTag("W").isSelected());
		list.letterLayout.findViewWithTag("全部").performClick();
		until(() -> count(screen, R.id.singerlist) == 21);
		assertTrue(!list.letterLayout.findViewWithTag("W").isSelected());

		((ListView) list.findViewById(R.id.singerlist)).performItemClick(null, 1, 1);
		MVShowActivity show = opened(MVShowActivity.class);
		// Row 1 opens that singer's MVs, titled with the singer's name.
		assertEquals("王晓风", title(show));
		View grid = show.getWindow().getDecorView();
		// The first page holds 60 MVs. A pull up appends the remaining 1, and a pull down reloads
		// only the first 60.
		until(() -> count(grid, R.id.gv_rank) == 60);
		show.onFooterRefresh(show.refreshView);
		until(() -> count(grid, R.id.gv_rank) == 61);
		show.onHeaderRefresh(show.refreshView);
		until(() -> count(grid, R.id.gv_rank) == 60);

		// a further page that fails keeps the MVs shown
		AppConfig.apiUrl = "http://127.0.0.1:1/";
		show.onFooterRefresh(show.refreshView);
		// The wait is for pageNum to read 1 once the failed request is handled; the refresh view
		// and the 60 MVs already shown must remain.
		until(() -> show.pageNum == 1);
		assertEquals(View.VISIBLE, show.refreshView.getVisibility());
		assertEquals(60, count(grid, R.id.gv_rank));
		// opened without a key, nothing has loaded that a pull up could follow
		Intent noKey = new Intent(app, MVShowActivity.class).putExtra("name", "王晓风");
		MVShowActivity none = Robolectric.buildActivity(MVShowActivity.class, noKey).setup().get();
		// Without a key the screen loads nothing, and the test only requires that this pull up
		// does not throw.
		none.onFooterRefresh(none.refreshView);
	}

	@Test
	public void theHotMvsComeThroughThePluginAndPlayAsOneList() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tile_hotmv).performClick();
		HotMVActivity hot = opened(HotMVActivity.class);
		assertEquals("热门MV", title(hot));
		View screen = hot.getWindow().getDecorView();
		// Waits for 4 MVs and for the loading view to close before reading the grid.
		until(() -> count(screen, R.id.gv_rank) == 4 && !hot.loadingView.isShowing());
		assertEquals("月光", ((MvItem) ((GridView) hot.findViewById(R.id.gv_rank)).getItemAtPosition(1)).getName());

		((GridView) hot.findViewById(R.id.gv_rank)).performItemClick(null, 1, 1);
		// Tapping position 1 sends all 4 hot MVs with the tapped one current; its URL ends in
		// mv/4, so grid position and MV id differ.
		PlayInfo list = played();
		assertEquals(4, list.getGroupCount());
		assertEquals("月光", list.getCurrentGroup().getName());
		assertEquals(AppConfig.apiUrl + "play/mv/4", list.getCurrentGroup().getDefaultResolution().getUrl());
	}

	@Test
	public void withoutTheServerAPageSaysItsDataDidNotLoad() throws Exception {
		// Set before the pages open, so each page's first load fails; the page then shows msg and
		// hides its label grid.
		AppConfig.apiUrl = "http://127.0.0.1:1/";
		View area = pages().get(0);
		TextView msg = (TextView) area.findViewById(R.id.msg);
		until(() -> msg.getVisibility() == View.VISIBLE);
		assertEquals("数据加载失败", msg.getText().toString());
		assertEquals(View.GONE, area.findViewById(R.id.gv_type).getVisibility());
	}
}
