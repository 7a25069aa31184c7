/*
 * Drives the online library's screens under Robolectric: each test builds an activity, taps its
 * views, then uses opened to take the Intent that the tap queued on the application's shadow and
 * start the screen it names. The lists load on other threads and post their results back to the
 * main looper, so until polls a condition while idling that looper; the player and skin tests
 * import it too. rows and row go through the ls_song list's adapter, which counts and builds rows
 * whether or not they are laid out. The counts, titles and names checked are those the online data
 * returns.
 */
package phone.wobo.music.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.favorites.FavoritesSingerActivity;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.Radio;
import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.player.PlayerService;
import phone.wobo.music.radio.RadioDataStore;
import phone.wobo.music.search.SearchActivity;
import phone.wobo.music.util.FileCache;

/** The online library's screens against the web API stand-in that the host application runs. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * The shared Robolectric application; its shadow records every activity and service the
	 * screens start, which opened and the play tests read back.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	/** A rank's songs that keeps what goes to the TV in place of opening the remote. */
	public static class TvRankSongActivity extends RankSongActivity {
		/**
		 * Filled only by playOnTv below; null until a row's TV button has been tapped.
		 */
		List<MusicInfo> sentToTv;
		int indexOnTv;

		/**
		 * Records the list and index and does nothing else, so the test can check that the whole
		 * list, not just the tapped row, is sent.
		 */
		@Override
		public void playOnTv(List<MusicInfo> songs, int index) {
			sentToTv = songs;
			indexOnTv = index;
		}
	}

	/** Idles the main looper while the loaders' threads work, until the condition holds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		// At most 750 passes of 20 ms, so about 15 seconds. Each pass runs the main-looper tasks
		// that background loaders posted; without this their results never reach the views.
		for (int i = 0; i < 750 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Checks once more after the loop, so a timeout fails here with an assertion instead of
		// letting the test go on with stale views.
		assertTrue(condition.call());
	}

	/**
	 * Counts the adapter's rows, not the ListView's children, so rows that were never laid out
	 * still count. Rank, singer, type and search screens all use the ls_song id.
	 */
	public static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.ls_song)).getAdapter().getCount();
	}

	/** The screen that the last tap asked for, started. */
	public static <T extends Activity> T opened(Class<T> type) {
		// getNextStartedActivity removes the Intent from the queue, so each call takes the next
		// screen started. If nothing was started it returns null and the getComponent call throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the tap's own Intent so its extras (key, name) reach the new screen; setup
		// runs it through create, start and resume.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Passing null as the recycled view makes the adapter inflate a new row each call, so position
	 * 21 works while off screen. Anything seen across two calls for the same position must be held
	 * by the adapter, not by the view.
	 */
	public static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.ls_song);
		return list.getAdapter().getView(position, null, list);
	}

	/** The library's pages, opened from the home, with the rank and type pages loaded. */
	List<View> library() throws Exception {
		// Starts at the home screen and taps the online tile; opened then checks that the library
		// screen is what started.
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tile_online).performClick();
		MainActivity library = opened(MainActivity.class);
		// Takes the pages from the adapter's views field; index 0 holds the rank grid, 1 the type
		// list and 2 the radio page.
		List<View> pages = ((ViewPagerAdapter) ((ViewPager) library.findViewById(R.id.vPager)).getAdapter()).views;
		// Waits for 4 rank tiles and 3 type rows. These are child counts, so they also need the
		// looper passes that lay the views out.
		until(() -> ((GridView) pages.get(0).findViewById(R.id.gv_rank)).getChildCount() == 4
				&& ((ListView) pages.get(1).findViewById(R.id.ls_song)).getChildCount() == 3);
		return pages;
	}

	/** Where the cursor's slide ends, in pixels from the left. */
	public static float cursorAt(View cursor) {
		// Reads the cursor's last slide, so a page change must already have set one; with no
		// animation this is null and the next lines throw.
		Animation slide = cursor.getAnimation();
		Transformation end = new Transformation();
		// The animation must be initialized before getTransformation; zero sizes are passed
		// because only the X translation is read.
		slide.initialize(0, 0, 0, 0);
		slide.setStartTime(0);
		// Start time 0 and a current time equal to the duration give the slide's end point, e.g. 2
		// × cursorWidth after moving to the third tab.
		slide.getTransformation(slide.getDuration(), end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void theLibraryHasThreeTabsWhoseCursorSlidesWithThePage() throws Exception {
		// A page view's context is the activity that inflated it, which is how the test reaches
		// the MainActivity without keeping it.
		MainActivity library = (MainActivity) library().get(0).getContext();
		ViewPager pager = (ViewPager) library.findViewById(R.id.vPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("乐库", ((TextView) library.findViewById(R.id.txt_title)).getText());
		// Tapping the third tab moves the pager to item 2 and slides the cursor by two tab widths;
		// 0.5 px allows for float rounding.
		library.findViewById(R.id.text3).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2f * library.cursorWidth, cursorAt(library.cursor), 0.5f);
		// A swipe, done here with setCurrentItem, must move the cursor too: from page 2 to page 1
		// it ends at one cursorWidth.
		pager.setCurrentItem(1);
		assertEquals(library.cursorWidth, cursorAt(library.cursor), 0.5f);
		library.findViewById(R.id.text1).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0f, cursorAt(library.cursor), 0.5f);
	}

	@Test
	public void aRankOpensItsSongsPagedByPullUpAndReloadedByPullDown() throws Exception {
		((GridView) library().get(0).findViewById(R.id.gv_rank)).performItemClick(null, 0, 0);
		// The first rank tile opens the song screen, titled with that rank's name from the tap's
		// extras.
		RankSongActivity songs = opened(RankSongActivity.class);
		assertEquals("热歌榜", ((TextView) songs.findViewById(R.id.txt_title)).getText());
		// The first page brings 20 songs; pulling up appends the next page (2 more, 22), and
		// pulling down reloads from page one, back to 20.
		until(() -> rows(songs) == 20);
		songs.onFooterRefresh(songs.refreshView);
		until(() -> rows(songs) == 22);
		songs.onHeaderRefresh(songs.refreshView);
		until(() -> rows(songs) == 20);
		// handed the list it holds, the adapter keeps its rows
		songs.adapter.setSongs(songs.adapter.getSongs());
		assertEquals(20, rows(songs));
	}

	@Test
	public void aSingersFurtherPageThatComesBackEmptyKeepsTheSongsShown() throws Exception {
		// Opened directly with the extras a singer row would send: key "3" is the singer whose
		// list has 4 songs.
		Intent intent = new Intent(app, SingerSongActivity.class).putExtra("key", "3").putExtra("name", "王晓风");
		SingerSongActivity singer = Robolectric.buildActivity(SingerSongActivity.class, intent).setup().get();
		until(() -> rows(singer) == 4);
		// Pretends a second page was asked for, then runs the refresh task on the test thread;
		// idling the looper delivers what it posted.
		singer.currentPage = 2;
		new SingerSongRefreshTask(singer).run();
		ShadowLooper.idleMainLooper();
		// The empty page takes the page counter back to 1, while the 4 songs, the refresh view and
		// a hidden msg stay as they were.
		assertEquals(1, singer.currentPage);
		assertEquals(View.VISIBLE, singer.refreshView.getVisibility());
		assertEquals(View.GONE, singer.findViewById(R.id.msg).getVisibility());
		assertEquals(4, rows(singer));
	}

	@Test
	public void aSubTypeOpensItsSongs() throws Exception {
		ListView types = (ListView) library().get(1).findViewById(R.id.ls_song);
		// Row 1 of the type list is the "心情" group; its own grid lists that group's sub-types.
		assertEquals("心情", ((TextView) types.getChildAt(1).findViewById(R.id.txtName)).getText());
		GridView subTypes = (GridView) types.getChildAt(1).findViewById(R.id.grid_subtype);
		// Sub-type 1 of that group opens TypeSongActivity titled with the sub-type's name, listing
		// 3 songs.
		subTypes.performItemClick(subTypes.getChildAt(1), 1, 0);
		TypeSongActivity songs = opened(TypeSongActivity.class);
		assertEquals("快乐", ((TextView) songs.findViewById(R.id.txt_title)).getText());
		until(() -> rows(songs) == 3);
		assertEquals("Morning Light", songs.adapter.getSongs().get(2).getName());
	}

	@Test
	public void singersOfACategoryFilterByLetterPageAndAFollowedSingerShowsAboveTheCategories() throws Exception {
		// The controller is kept so the category screen can be paused and resumed later, which
		// makes it read the followed singers again.
		ActivityController<SingerTypeActivity> categories = Robolectric.buildActivity(SingerTypeActivity.class).setup();
		ListView categoryList = (ListView) categories.get().findViewById(R.id.gv_rank);
		until(() -> categoryList.getAdapter().getCount() == 3);
		// With no followed singer the favourites strip above the categories stays hidden.
		assertEquals(View.GONE, categories.get().findViewById(R.id.singer_fav).getVisibility());

		categoryList.performItemClick(null, 0, 0);
		SingerActivity singers = opened(SingerActivity.class);
		assertEquals("华语男歌手", ((TextView) singers.findViewById(R.id.txt_title)).getText());
		until(() -> rows(singers) == 20);
		// Paging adds one singer (20 to 21). The letter filter narrows to 2, and "全部" goes back to
		// page one, after which paging must work again.
		singers.onFooterRefresh(singers.refreshView);
		until(() -> rows(singers) == 21);
		singers.letterLayout.findViewWithTag("W").performClick();
		until(() -> rows(singers) == 2);
		singers.letterLayout.findViewWithTag("全部").performClick();
		until(() -> rows(singers) == 20);
		singers.onFooterRefresh(singers.refreshView);
		until(() -> rows(singers) == 21);

		((ListView) singers.findViewById(R.id.ls_song)).performItemClick(null, 1, 0);
		SingerSongActivity songs = opened(SingerSongActivity.class);
		until(() -> rows(songs) == 4);
		songs.findViewById(R.id.singer_fav_switch).performClick();
		// Going through pause and resume makes the category screen reload its followed singers, so
		// the new one shows in the strip.
		categories.pause().resume();
		GridView followed = (GridView) categories.get().findViewById(R.id.singer_fav_imgshow);
		until(() -> followed.getAdapter() != null && followed.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, categories.get().findViewById(R.id.singer_fav).getVisibility());
		assertEquals("王晓风", ((SingerFavorites) followed.getAdapter().getItem(0)).getSingerName());
		// The more button opens the full favourites screen, which lists the same single singer.
		categories.get().findViewById(R.id.singer_fav_more).performClick();
		FavoritesSingerActivity all = opened(FavoritesSingerActivity.class);
		until(() -> ((GridView) all.findViewById(R.id.gv_rank)).getAdapter().getCount() == 1);

		// A second tap of the switch unfollows; after the next resume the strip hides again.
		songs.findViewById(R.id.singer_fav_switch).performClick();
		categories.pause().resume();
		until(() -> categories.get().findViewById(R.id.singer_fav).getVisibility() == View.GONE);
	}

	@Test
	public void songRowsPlayFromTheRowAddFavouriteDownloadAndSendTheWholeListToTheTv() throws Exception {
		// Uses the recording subclass, with the extras the rank tile would send, so playOnTv
		// captures instead of opening the remote.
		Intent intent = new Intent(app, TvRankSongActivity.class).putExtra("key", "1").putExtra("name", "热歌榜");
		TvRankSongActivity rank = Robolectric.buildActivity(TvRankSongActivity.class, intent).setup().get();
		until(() -> rows(rank) == 20);
		rank.onFooterRefresh(rank.refreshView);
		until(() -> rows(rank) == 22);

		// Row 21 comes from the second page. The player gets all 22 songs with index 21, so play
		// passes the whole list and the row's position, not just that song.
		row(rank, 21).findViewById(R.id.lay_play).performClick();
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(22, player.getParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST).size());
		assertEquals(21, player.getIntExtra("PLAY_MUSIC_INDEX", -1));

		// Cleared so the next started service can only be the one the add-to-list button starts.
		shadowOf(app).clearStartedServices();
		row(rank, 3).findViewById(R.id.btn_add2list).performClick();
		// The add-to-list button starts a service carrying the row's song under the extra "song";
		// row 3 is "山海".
		assertEquals("山海", ((MusicInfo) shadowOf(app).getNextStartedService().getParcelableExtra("song")).getName());

		// The more button opens the row's extra actions; the favourite button's label follows the
		// stored state, flipping between "收藏" and "取消收藏".
		row(rank, 3).findViewById(R.id.btn_more).performClick();
		View favourite = row(rank, 3).findViewById(R.id.btn_fav);
		assertEquals("收藏", ((TextView) favourite.findViewById(R.id.txt_fav)).getText());
		favourite.performClick();
		assertTrue(MusicDao.getInstance(app).isFavorite(rank.adapter.getSongs().get(3)));
		assertEquals("取消收藏", ((TextView) favourite.findViewById(R.id.txt_fav)).getText());
		favourite.performClick();
		assertFalse(MusicDao.getInstance(app).isFavorite(rank.adapter.getSongs().get(3)));
		// The download runs in the background; the test waits for exactly one download record that
		// has reached DOWN_SUCCEED and then checks that its file has content.
		row(rank, 3).findViewById(R.id.btn_download).performClick();
		until(() -> MusicDao.getInstance(app).getDownloads().size() == 1
				&& MusicDao.getInstance(app).getDownloads().get(0).getDownloadState() == MusicFileType.DOWN_SUCCEED);
		assertTrue(new File(MusicDao.getInstance(app).getDownloads().get(0).getPath()).length() > 44);

		// The TV button sends all 22 songs and an index that points at row 21's song, "Dance All
		// Night".
		row(rank, 21).findViewById(R.id.btn_more).performClick();
		row(rank, 21).findViewById(R.id.btn_playontv).performClick();
		assertEquals(22, rank.sentToTv.size());
		assertEquals("Dance All Night", rank.sentToTv.get(rank.indexOnTv).getName());
	}

	@Test
	public void searchFromASingersSongsFindsSongsByAPartOfTheirName() throws Exception {
		// Opened directly with key "6" and the singer's name; the search button on this screen
		// opens the search screen.
		Intent intent = new Intent(app, SingerSongActivity.class).putExtra("key", "6").putExtra("name", "Anna Berg");
		SingerSongActivity singer = Robolectric.buildActivity(SingerSongActivity.class, intent).setup().get();
		singer.findViewById(R.id.btn_search).performClick();
		SearchActivity search = opened(SearchActivity.class);

		// Searching with an empty keyword starts nothing, so the loading dialog never shows.
		search.findViewById(R.id.btn_search).performClick();
		assertFalse(search.loadingView.isShowing());
		EditText query = (EditText) search.findViewById(R.id.edit_keyword);
		// The spaces and lower case are part of the check: " river " must still find 2 songs, one
		// of them "River Song".
		query.setText(" river ");
		search.findViewById(R.id.btn_search).performClick();
		until(() -> rows(search) == 2);
		assertEquals("River Song", ((TextView) row(search, 1).findViewById(R.id.txt_name)).getText());
		query.setText("没有的歌");
		// The keyboard's action searches too; a query with no match shows the msg text "暂无数据" in
		// place of a list.
		search.onEditorAction(query, 0, null);
		until(() -> search.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", ((TextView) search.findViewById(R.id.msg)).getText());
	}

	@Test
	public void theRadioPageListsTheRadiosAndATappedRadioPlaysItsSongs() throws Exception {
		// The third page is the radio page; it lists 4 radios, the last being "民谣电台".
		RadioFrameLayout radios = (RadioFrameLayout) library().get(2);
		until(() -> radios.adapter.getCount() == 4);
		assertEquals("民谣电台", ((Radio) radios.adapter.getItem(3)).getFmname());

		// A radio of one song: its start index can only be 0.
		radios.gridView.performItemClick(null, 3, 3);
		// The tapped radio is marked selected at once, while its songs are still loading.
		assertTrue(radios.radioList.get(3).isSelected());
		// The player opens only after the radio's songs arrive, so the test waits for a started
		// activity instead of taking it straight away.
		until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
		List<MusicInfo> songs = player.getParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST);
		assertEquals("花开", songs.get(0).getName());
		assertEquals(0, player.getIntExtra("PLAY_MUSIC_INDEX", -1));
		// The service Intent queued with the player is delivered by hand, since Robolectric does
		// not start services by itself; playing must begin from it.
		PlayerService service = Robolectric.buildService(PlayerService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1).get();
		until(() -> service.isPlaying());
	}

	@Test
	public void theRadioPageShowsTheCachedRadiosFirstThenRefreshesTheCache() throws Exception {
		// A cached list of one radio is written first: the page must show it before the fetched
		// list of 4 replaces the cache.
		FileCache.write(app, "radiolocal", "json", "[{\"fmid\":\"101\",\"fmname\":\"旧电台\",\"imgurl\":\"\",\"offset\":\"\"}]");
		RadioFrameLayout radios = (RadioFrameLayout) library().get(2);
		until(() -> radios.adapter.getCount() == 1);
		assertEquals("旧电台", ((Radio) radios.adapter.getItem(0)).getFmname());
		until(() -> new RadioDataStore().parseRadioList(FileCache.read(app, "radiolocal", "json")).size() == 4);
	}
}
