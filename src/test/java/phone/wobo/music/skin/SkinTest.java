/*
 * Tests the skin chooser and the background that SkinManager puts behind screens, with the skin
 * list and files served under AppConfig.apiUrl. The chooser shows a list read from the cache if
 * one parses, fetches the list again and stores it, and on a tap either applies a skin file
 * already in skinDir or downloads it there first, then saves its path as the current skin.
 * Backgrounds are checked by the width of the bitmap behind the content view: 90 for a skin and 36
 * when the default is used. download and the skin-list helpers build the disk and cache state each
 * test starts from.
 */
package phone.wobo.music.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static phone.wobo.music.online.OnlineTest.until;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.AppConfig;
import phone.wobo.music.HomeActivity;
import phone.wobo.music.R;
import phone.wobo.music.control.TVClientActivity;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.util.NetworkUtil;

/**
 * The skin chooser and the skin as a screen's background, against the web API stand-in. Images
 * decode for real (native graphics), so that a file that is no image does not.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Skin files are saved here under the name at the end of their URL, e.g. files/skin/orange.png
	 * becomes orange.png.
	 */
	final String skinDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wobo/skin/";

	static int tiles(SkinActivity activity) {
		return ((GridView) activity.findViewById(R.id.gv_rank)).getAdapter().getCount();
	}

	/** The skin list in the cache: one skin whose file is at the path under the server. */
	void cacheOneSkin(String path) {
		// Writes the JSON shape the chooser parses: parameter.list entries with name, thumb and
		// url, the url being apiUrl plus path.
		FileCache.write(app, SkinManager.SKIN_CACHE_KEY, SkinManager.SKIN_CACHE_NAME,
				"{\"parameter\":{\"list\":[{\"name\":\"x\",\"thumb\":\"" + AppConfig.apiUrl
						+ "files/img/skin1.png\",\"url\":\"" + AppConfig.apiUrl + path + "\"}]}}");
	}

	SkinActivity chooser() throws Exception {
		SkinActivity skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
		// Waits until the chooser has its list, then idles once more so the grid's adapter
		// reflects it.
		until(() -> skins.skins != null);
		ShadowLooper.idleMainLooper();
		return skins;
	}

	/** The width of the bitmap behind the screen's content. */
	static int background(Activity activity) {
		// Assumes a BitmapDrawable is set on the content view, which holds for both the default
		// and a skin.
		return ((BitmapDrawable) activity.findViewById(android.R.id.content).getBackground()).getBitmap().getWidth();
	}

	/** The skin file as the server serves it (a 90x160 PNG), saved at the path. */
	static void download(String url, String path) throws Exception {
		// Creates skinDir first; the stream is copied in 8 KB chunks until read reports no more
		// bytes.
		new File(path).getParentFile().mkdirs();
		InputStream in = NetworkUtil.openStream(url, 5);
		FileOutputStream out = new FileOutputStream(path);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
	}

	/** The skins' file URLs, as the server lists them. */
	static String urls(List<SkinItem> skins) {
		// Null in, null out; the URLs are joined with single spaces so a list compares against
		// serverSkins as one string.
		return skins == null ? null : skins.stream().map(SkinItem::getUrl).collect(Collectors.joining(" "));
	}

	/**
	 * The server's two skins, in list order: blue first, then orange.
	 */
	final String serverSkins = AppConfig.apiUrl + "files/skin/blue.png " + AppConfig.apiUrl + "files/skin/orange.png";

	String cachedSkins() {
		String json = FileCache.read(app, SkinManager.SKIN_CACHE_KEY, SkinManager.SKIN_CACHE_NAME);
		// Null while nothing is cached, so until keeps waiting instead of failing on a parse.
		return json == null ? null : urls(SkinManager.parseSkins(json));
	}

	@Test
	public void theHomeOpensTheSkinsWhichShowTheBuiltInListAndKeepTheServersForNextTime() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tile_skin).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(SkinActivity.class.getName(), intent.getComponent().getClassName());
		SkinActivity skins = Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
		assertEquals("换肤", ((TextView) skins.findViewById(R.id.txt_title)).getText());
		// With no cache, the chooser shows the two skins whose URLs match the server's list, and
		// that list is then written to the cache.
		until(() -> tiles(skins) == 2);
		assertEquals(serverSkins, urls(skins.skins));
		until(() -> serverSkins.equals(cachedSkins()));
	}

	@Test
	public void theCachedListIsShownBeforeTheBuiltInOne() throws Exception {
		cacheOneSkin("files/skin/blue.png");
		// A cached list of one skin gives one tile.
		assertEquals(1, tiles(chooser()));
	}

	@Test
	public void aSkinNotOnDiskIsDownloadedAndBecomesTheBackground() throws Exception {
		SkinActivity skins = chooser();
		// With no skin saved, the default background is in place before the tap.
		assertEquals(36, background(skins));
		((GridView) skins.findViewById(R.id.gv_rank)).performItemClick(null, 1, 1);
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// The toast shows "开始下载" at once and "下载成功" after the file is saved; the saved path then
		// becomes the current skin and the background.
		until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(skinDir + "orange.png").isFile());
		assertEquals(skinDir + "orange.png", SkinManager.getCurrentSkin(app));
		assertEquals(90, background(skins));
	}

	@Test
	public void aSkinOnDiskIsAppliedAtOnce() throws Exception {
		// With the file already on disk, the tap applies it at once with "已应用" and no download.
		download(AppConfig.apiUrl + "files/skin/blue.png", skinDir + "blue.png");
		SkinActivity skins = chooser();
		((GridView) skins.findViewById(R.id.gv_rank)).performItemClick(null, 0, 0);
		assertEquals("已应用", ShadowToast.getTextOfLatestToast());
		assertEquals(skinDir + "blue.png", SkinManager.getCurrentSkin(app));
		assertEquals(90, background(skins));
	}

	@Test
	public void aFailedDownloadLeavesNoFileAndTheSkinAsItWas() throws Exception {
		cacheOneSkin("files/skin/missing.png");
		SkinActivity skins = chooser();
		((GridView) skins.findViewById(R.id.gv_rank)).performItemClick(null, 0, 0);
		until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed download leaves no file behind, nothing saved as current skin and the default
		// background.
		assertFalse(new File(skinDir + "missing.png").exists());
		assertEquals("", SkinManager.getCurrentSkin(app));
		assertEquals(36, background(skins));
	}

	/** Another screen that applies the skin: the saved skin, else the default background. */
	@Test
	public void aScreenShowsTheSavedSkinOrTheDefaultWhenThereIsNoneOrItDoesNotDecode() throws Exception {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// With no saved skin, applySkin sets the default background.
		SkinManager.applySkin(screen);
		assertEquals(36, background(screen));
		download(AppConfig.apiUrl + "files/skin/blue.png", skinDir + "blue.png");
		SkinManager.saveCurrentSkin(app, skinDir + "blue.png");
		SkinManager.applySkin(screen);
		assertEquals(90, background(screen));
		// Overwrites the saved skin with bytes that are not an image, so decoding fails and the
		// default comes back.
		FileOutputStream out = new FileOutputStream(skinDir + "blue.png");
		out.write("not an image".getBytes());
		out.close();
		SkinManager.applySkin(screen);
		assertEquals(36, background(screen));
	}

	/** The remote's screen as drawn: the skin shows beside the keys. */
	@Test
	public void theRemoteShowsTheSkinBehindItsKeys() throws Exception {
		download(AppConfig.apiUrl + "files/skin/blue.png", skinDir + "blue.png");
		SkinManager.saveCurrentSkin(app, skinDir + "blue.png");
		ActivityController<TVClientActivity> remote = Robolectric.buildActivity(TVClientActivity.class).setup();
		View screen = remote.get().getWindow().getDecorView();
		// Draws the whole window into a bitmap so the pixel checked is what appears on screen, not
		// a view's own drawable.
		Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(drawn));
		int[] key = new int[2];
		remote.get().findViewById(R.id.btn_up).getLocationInWindow(key);
		int skin = BitmapFactory.decodeFile(skinDir + "blue.png").getPixel(0, 0);
		// Samples at half the up key's x and 10 px below its top edge and compares it with the
		// skin's corner pixel, as hex so a failure shows both colours.
		assertEquals(Integer.toHexString(skin), Integer.toHexString(drawn.getPixel(key[0] / 2, key[1] + 10)));
		// Tears the remote screen down at the end of the test.
		remote.pause().stop().destroy();
	}

	@Test
	public void aListThatDoesNotParseShowsAMessageByTheNetworkStateAndIsFetchedAgain() throws Exception {
		// A cached list that does not parse shows "数据加载失败" and hides the grid, and the list is
		// still fetched again and cached.
		FileCache.write(app, SkinManager.SKIN_CACHE_KEY, SkinManager.SKIN_CACHE_NAME, "<html>");
		SkinActivity skins = Robolectric.buildActivity(SkinActivity.class).setup().get();
		TextView msg = (TextView) skins.findViewById(R.id.msg);
		until(() -> msg.getVisibility() == View.VISIBLE);
		assertEquals("数据加载失败", msg.getText());
		assertEquals(View.GONE, skins.findViewById(R.id.gv_rank).getVisibility());
		until(() -> serverSkins.equals(cachedSkins()));

		FileCache.write(app, SkinManager.SKIN_CACHE_KEY, SkinManager.SKIN_CACHE_NAME, "<html>");
		// With no active network, the same bad cache gives the "网络连接已关闭，请检查网络" message instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SkinActivity offline = Robolectric.buildActivity(SkinActivity.class).setup().get();
		TextView offlineMsg = (TextView) offline.findViewById(R.id.msg);
		until(() -> offlineMsg.getVisibility() == View.VISIBLE);
		assertEquals("网络连接已关闭，请检查网络", offlineMsg.getText());
	}
}
