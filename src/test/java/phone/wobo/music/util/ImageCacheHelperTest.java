/*
 * Checks the image loader that ImageCacheHelper builds. A 3 by 2 red PNG is written to the cache
 * directory and handed to the loader by its file: URL. The ImageView shows a drawable at once and
 * the decoded bitmap later, and loader.a(url) is non-null afterwards. Native graphics mode lets
 * Bitmap really encode and decode the pixels.
 */
package phone.wobo.music.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.a_2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import phone.wobo.music.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheHelperTest {

	@Test
	public void theLoaderShowsAnImageFromAFileUrl() throws Exception {
		Bitmap red = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
		FileOutputStream out = new FileOutputStream(png);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		a_2 loader = ImageCacheHelper.createImageCache(RuntimeEnvironment.getApplication(), R.drawable.ic_launcher);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		String url = png.toURI().toString();
		loader.a(view, url);
		Drawable placeholder = view.getDrawable();
		assertNotNull(placeholder);
		// Polls at most 750 times with a 20 ms sleep each, about 15 seconds. Each pass runs the
		// main looper so a posted result can reach the view, and the loop stops once the drawable
		// changes.
		for (int i = 0; i < 750 && view.getDrawable() == placeholder; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		// A width of 3 and a red pixel at (1, 1) show that the file's image is on the view, not
		// the first drawable.
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(3, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(1, 1));
		assertNotNull(loader.a(url));
	}
}
