/*
 * Stand-in for the image loader of an outside HTTP and bitmap library (com.a.a.*) that no registry
 * serves: only the members the app calls. It downloads an image on a worker thread, keeps it in a
 * file of its disk cache and in memory, and shows it in the view on the main thread.
 */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.c_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private final Context context;
	private final File dir;
	private final long diskBytes;
	private final LruCache<String, Bitmap> memory;
	private final Handler main = new Handler(Looper.getMainLooper());
	/** The URL each view is to show last, so that a recycled view shows its newest image. */
	private final Map<View, String> wanted = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private boolean memoryEnabled = true;
	private boolean diskEnabled = true;
	private c_2 options = new c_2();

	/**
	 * @param dir the disk cache's folder
	 * @param memoryKB the memory cache's size in KB
	 * @param diskBytes the disk cache's size in bytes
	 */
	public a_2(Context context, String dir, int memoryKB, int diskBytes) {
		this.context = context.getApplicationContext();
		this.dir = new File(dir);
		this.diskBytes = diskBytes;
		this.memory = new LruCache<String, Bitmap>(Math.max(memoryKB, 1)) {
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(value.getByteCount() / 1024, 1);
			}
		};
	}

	/** Keeps images in memory, or not. */
	public void a(boolean enabled) {
		memoryEnabled = enabled;
	}

	/** Keeps image files on disk, or not. */
	public void b(boolean enabled) {
		diskEnabled = enabled;
	}

	public void a(c_2 options) {
		this.options = options;
	}

	/** The cached file of the image at url, or null when there is none. */
	public File a(String url) {
		File file = cacheFile(url);
		return file.isFile() ? file : null;
	}

	/**
	 * Shows the image at url in the view (an ImageView's image, else the background): from
	 * memory at once, else from the disk cache or the network once it is loaded. The loading
	 * drawable stands until then, and where it fails.
	 */
	public void a(final View view, final String url) {
		wanted.put(view, String.valueOf(url));
		Bitmap bitmap = memoryEnabled && url != null ? memory.get(url) : null;
		if (bitmap != null) {
			show(view, new BitmapDrawable(context.getResources(), bitmap));
			return;
		}
		show(view, options.loading);
		if (url == null || url.length() == 0) {
			return;
		}
		workers.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				if (memoryEnabled) {
					memory.put(url, loaded);
				}
				main.post(new Runnable() {
					public void run() {
						if (url.equals(wanted.get(view))) {
							show(view, new BitmapDrawable(context.getResources(), loaded));
						}
					}
				});
			}
		});
	}

	private void show(View view, Drawable drawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}

	private File cacheFile(String url) {
		return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
	}

	private Bitmap load(String url) {
		File file = cacheFile(url);
		try {
			if (!file.isFile()) {
				download(url, file);
			}
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			decode(file, bounds);
			BitmapFactory.Options decode = new BitmapFactory.Options();
			decode.inPreferredConfig = options.config;
			decode.inSampleSize = 1;
			while (options.maxSize != null
					&& (bounds.outWidth / (decode.inSampleSize * 2) >= options.maxSize.x
							|| bounds.outHeight / (decode.inSampleSize * 2) >= options.maxSize.y)) {
				decode.inSampleSize *= 2;
			}
			return decode(file, decode);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (!diskEnabled) {
				file.delete();
			}
		}
	}

	private static Bitmap decode(File file, BitmapFactory.Options options) throws Exception {
		InputStream in = new FileInputStream(file);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	private void download(String url, File file) throws Exception {
		dir.mkdirs();
		File part = new File(dir, file.getName() + ".part");
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		InputStream in = connection.getInputStream();
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[16384];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		part.renameTo(file);
		trim();
	}

	/** Deletes the oldest files while the disk cache is over its size. */
	private synchronized void trim() {
		File[] files = dir.listFiles();
		long size = 0;
		for (File f : files) {
			size += f.length();
		}
		Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
		for (int i = 0; size > diskBytes && i < files.length; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}
}
