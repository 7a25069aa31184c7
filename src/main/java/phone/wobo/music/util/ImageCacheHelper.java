package phone.wobo.music.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.a.a.a_2;
import com.a.a.a.b_2;
import com.a.a.a.c_2;

import java.io.File;

/**
 * image cache helper.
 * 
 */
public class ImageCacheHelper {

	/**
	 * cache directory
	 */
	public static String cacheDir = Environment.getExternalStorageDirectory()
			.getPath() + "/wobo/cache/";

	/**
	 * 200 * 1024 * 1024 = 209,715,200 bytes, which fits in an int.
	 */
	private static int cacheSize = 200 * 1024 * 1024; // 200 MB
	// image cache.
	private static a_2 imageCache;
	// image option
	private static c_2 imageOptions;

	/**
	 * create image caches and return it.
	 * 
	 * @param context
	 * @param defaultImageRsID
	 * @return image cache
	 */
	public static a_2 createImageCache(Context context, int defaultImageRsID) {
		// The folder, and any missing parent folders, is made before its path is passed to the
		// cache.
		File f = new File(cacheDir);
		if (!f.exists()) {
			f.mkdirs();
		}

		// option
		imageOptions = new c_2();
		// Each call builds new options and a new cache in the static fields, replacing those from
		// an earlier call. The memory limit passed along is maxMemory in KB, e.g. 64 MB gives
		// 65536.
		imageOptions.a(Bitmap.Config.ARGB_8888);
		imageOptions.a(b_2.a(context));
		imageOptions.a(context.getResources().getDrawable(defaultImageRsID));

		// 最大可用内存，以 KB 为单位
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024);

		// 初始化图片工具类
		imageCache = new a_2(context, cacheDir, maxSize, cacheSize);
		imageCache.b(true);
		imageCache.a(true);
		imageCache.a(imageOptions);

		return imageCache;
	}
}
