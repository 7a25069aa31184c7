/*
 * Boots the home screen under Robolectric's native graphics and reports what a user would see. It
 * can first seed the local song table, then drains the main looper so background loads finish,
 * prints every visible non-empty text and renders the decor view to a PNG. start drives that
 * sequence and collectTexts is its recursive helper.
 */
package phone.wobo.music;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import phone.wobo.music.database.DatabaseHelper;

/**
 * The start (README): launches the launcher activity as a phone would, prints the screen's
 * visible texts and writes target/screen.png. -Dlocal.rows=N first puts N songs into the local
 * table. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// Integer.getInteger gives 0 when the property is absent or not a number, so by default
		// nothing is seeded.
		int rows = Integer.getInteger("local.rows", 0);
		if (rows > 0) {
			// Opens the same database name and version the application uses, so the rows land in
			// the table the home screen counts.
			SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "system.db", null, 1)
					.getWritableDatabase();
			for (int i = 1; i <= rows; i++) {
				// The null first value lets SQLite assign the row id; for i = 3 the row gets name
				// "song3" and path "/music/3.mp3".
				db.execSQL("insert into local values(null,?,?,?,?)", new Object[] { "song" + i, "", "/music/" + i + ".mp3", "" });
			}
			db.close();
		}
		Activity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Fifty rounds of idling plus a 20 ms sleep give background work about one second to post
		// its results to the main thread before the screen is read.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
		// The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
		// is zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target directory must
		// already exist or the stream cannot be opened.
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	static void collectTexts(View view, List<String> texts) {
		// isShown is false when this view or any ancestor is not visible, so a whole hidden
		// subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Depth-first in child order, so texts come out in layout order.
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
