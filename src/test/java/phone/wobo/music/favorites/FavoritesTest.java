/*
 * Exercises the favourite songs screen and the followed singers screen over data written straight
 * into MusicDao. favourite() stores songs with ids from 1 in the given order, and the row, rows
 * and text helpers read the rendered list back through its adapter. A subclass of the songs screen
 * records what playOnTv receives, so the TV action can be checked inside the test. Loads finish
 * after setup, so each test polls with until() before asserting on rows.
 */
package phone.wobo.music.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.wobo.music.online.OnlineTest.until;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.AppConfig;
import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.online.SingerSongActivity;
import phone.wobo.music.player.MusicPlayActivity;

/** The favourite songs and the followed singers, kept in MusicDao. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
	final Application app = RuntimeEnvironment.getApplication();

	/** The favourite songs' screen that keeps what goes to the TV in place of opening the remote. */
	public static class TvFavoritesSongActivity extends FavoritesSongActivity {
		/**
		 * Set only by playOnTv; it stays null until the TV action runs.
		 */
		List<MusicInfo> sentToTv;

		@Override
		public void playOnTv(List<MusicInfo> songs, int index) {
			// Keeps a view of the songs from the given index to the end, which the test then
			// compares by name.
			sentToTv = songs.subList(index, songs.size());
		}
	}

	/** Makes the web API stand-in's songs 1, 2, ... favourites under these names, in this order. */
	void favourite(String... names) {
		// Song i gets id i + 1, so the names map to ids 1, 2, 3 in call order; the screen then
		// lists them newest first.
		for (int i = 0; i < names.length; i++) {
			MusicInfo song = new MusicInfo();
			song.setName(names[i]);
			song.setArtist("林小雨");
			song.setPluginPath(AppConfig.apiUrl + "play/song/" + (i + 1));
			song.setFileType(MusicFileType.MPM_ONLINE);
			MusicDao.getInstance(app).addFavorite(song);
		}
	}

	static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.ls_song);
		// A new row view is rendered from the adapter, so its buttons can be clicked without the
		// list having laid it out.
		return list.getAdapter().getView(position, null, list);
	}

	static int rows(Activity activity) {
		return ((ListView) activity.findViewById(R.id.ls_song)).getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void favouriteSongsOpenFromTheHomeNewestFirstPlayFromARowAndAddToThePlayList() throws Exception {
		// The three favourites are added in this order and appear reversed, so row 0 is the last
		// one added.
		favourite("雨后", "晴天的路", "山海");
		Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.tile_favorites).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(FavoritesSongActivity.class.getName(), intent.getComponent().getClassName());
		FavoritesSongActivity favourites = Robolectric.buildActivity(FavoritesSongActivity.class, intent).setup().get();
		assertEquals("歌曲收藏", text(favourites, R.id.txt_title));
		until(() -> rows(favourites) == 3);
		assertEquals("共3首", text(favourites, R.id.txt_song_total));
		assertEquals("山海", ((TextView) row(favourites, 0).findViewById(R.id.txt_name)).getText());

		row(favourites, 1).findViewById(R.id.lay_play).performClick();
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(3, player.getParcelableArrayListExtra(MusicPlayActivity.MUSIC_LIST).size());
		// Tapping row 1 hands all 3 favourites to the player, with index 1 pointing at the tapped
		// song.
		assertEquals(1, player.getIntExtra("PLAY_MUSIC_INDEX", -1));

		// Services are cleared so that the next started service is the one from the plus button;
		// row 2 holds the first favourite added.
		shadowOf(app).clearStartedServices();
		row(favourites, 2).findViewById(R.id.btn_add2list).performClick();
		MusicInfo added = shadowOf(app).getNextStartedService().getParcelableExtra("song");
		assertEquals("雨后", added.getName());
	}

	@Test
	public void checkedSongsGoToTheTvOrStopBeingFavouritesAndTheCheckAllTogglesEveryRow() throws Exception {
		favourite("雨后", "晴天的路", "山海");
		// The recording subclass is used so that the TV button fills sentToTv instead of opening
		// anything.
		TvFavoritesSongActivity favourites = Robolectric.buildActivity(TvFavoritesSongActivity.class).setup().get();
		until(() -> rows(favourites) == 3);
		favourites.findViewById(R.id.btn_song_editor).performClick();
		View editor = favourites.findViewById(R.id.expandable_editor);
		assertEquals(View.VISIBLE, editor.getVisibility());
		// With nothing checked, both delete and play-on-TV only toast.
		favourites.findViewById(R.id.btn_delete).performClick();
		assertEquals("请选择要删除的歌曲", ShadowToast.getTextOfLatestToast());
		editor.findViewById(R.id.btn_playontv).performClick();
		assertEquals("没有选择任何歌曲", ShadowToast.getTextOfLatestToast());

		// Check-all toggles: the first tap checks all 3 rows and the second clears them.
		favourites.findViewById(R.id.img_check_all).performClick();
		assertEquals("已选择3首", text(favourites, R.id.txt_check_number));
		favourites.findViewById(R.id.img_check_all).performClick();
		assertEquals("已选择0首", text(favourites, R.id.txt_check_number));
		// In edit mode the plus button checks a row; rows 0 and 2 are the newest and the oldest
		// favourite.
		row(favourites, 0).findViewById(R.id.btn_add2list).performClick();
		row(favourites, 2).findViewById(R.id.btn_add2list).performClick();
		assertEquals("已选择2首", text(favourites, R.id.txt_check_number));

		editor.findViewById(R.id.btn_playontv).performClick();
		// The checked songs reach the TV in row order, newest first.
		assertEquals("[山海, 雨后]", names(favourites.sentToTv));

		favourites.findViewById(R.id.btn_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The delete-files box is hidden on this screen. OK alone removes the checked favourites,
		// closes the dialog and collapses the editor.
		assertEquals(View.GONE, dialog.findViewById(R.id.chk_delete_files).getVisibility());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.GONE, editor.getVisibility());
		until(() -> rows(favourites) == 1);
		// Only the unchecked middle song is left in the DAO.
		assertEquals("[晴天的路]", names(MusicDao.getInstance(app).getFavorites()));

		favourites.findViewById(R.id.btn_song_editor).performClick();
		favourites.findViewById(R.id.img_check_all).performClick();
		favourites.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		// Emptying the list hides it and shows the msg view instead.
		until(() -> favourites.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
		assertEquals("暂无数据", text(favourites, R.id.msg));
		assertEquals(View.GONE, favourites.findViewById(R.id.ls_song).getVisibility());
	}

	/**
	 * Joins names with ", " inside brackets, like List.toString; an empty list gives "[]".
	 */
	static String names(List<MusicInfo> songs) {
		StringBuilder s = new StringBuilder();
		for (MusicInfo song : songs) {
			s.append(s.length() == 0 ? "" : ", ").append(song.getName());
		}
		return "[" + s + "]";
	}

	@Test
	public void aFollowedSingerOpensItsSongsAndALongPressUnfollowsIt() throws Exception {
		// The result is discarded; the call only makes getInstance run before the static addSinger
		// calls below.
		MusicDao.getInstance(app);
		// Each pair is a key and a name. The image URL is built from the key, matching the extra
		// checked later.
		for (String[] singer : new String[][] { { "1", "林小雨" }, { "6", "Anna Berg" } }) {
			SingerFavorites fav = new SingerFavorites();
			fav.setKeySinger(singer[0]);
			fav.setSingerName(singer[1]);
			fav.setImgUrl(AppConfig.apiUrl + "img/singer" + singer[0] + ".png");
			fav.setKeySingerClass("1");
			MusicDao.addSinger(fav);
		}
		FavoritesSingerActivity followed = Robolectric.buildActivity(FavoritesSingerActivity.class).setup().get();
		GridView grid = (GridView) followed.findViewById(R.id.gv_rank);
		until(() -> grid.getAdapter().getCount() == 2);

		// Position 0 is the singer added last, so the grid is newest first. The intent carries
		// that singer's key, name and image under the extras named below.
		grid.performItemClick(null, 0, 0);
		Intent songs = shadowOf(app).getNextStartedActivity();
		assertEquals(SingerSongActivity.class.getName(), songs.getComponent().getClassName());
		assertEquals("6", songs.getStringExtra("key"));
		assertEquals("Anna Berg", songs.getStringExtra("name"));
		assertEquals(AppConfig.apiUrl + "img/singer6.png", songs.getStringExtra("singerrImg"));

		// A long press on position 1, the first singer added, must report the event as handled and
		// open a dialog with that singer's name. The dialog's cancel view unfollows the singer.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("林小雨", ((TextView) dialog.findViewById(R.id.singer_fav_dialog_name)).getText());
		dialog.findViewById(R.id.singer_fav_cancel_tv).performClick();
		assertFalse(dialog.isShowing());
		until(() -> grid.getAdapter().getCount() == 1);
		assertEquals("Anna Berg", ((SingerFavorites) grid.getAdapter().getItem(0)).getSingerName());

		// Unfollowing the last singer hides the grid and shows msg.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.singer_fav_cancel_tv).performClick();
		until(() -> followed.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, grid.getVisibility());
	}
}
