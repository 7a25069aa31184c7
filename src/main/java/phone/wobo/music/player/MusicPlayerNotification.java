/*
 * Builds and posts one ongoing notification for the music service, showing artist, track name, a
 * poster and play/pause, next and exit buttons. Button taps send broadcasts that the inner
 * receiver, registered in the constructor, turns into numbered calls on the PlaybackController
 * given to setCallback. The poster comes from the image cache's file, from a downloaded bitmap
 * kept with its URL for reuse across updates, or from a placeholder. release unregisters the
 * receiver, clears the notifications and recycles the held bitmap; it nulls context and the
 * manager, so showNotification must come before it.
 */
package phone.wobo.music.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.a.a.a_2;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ImageCacheHelper;

//自定义通知
public class MusicPlayerNotification {
	/**
	 * Gets 1 for play/pause, 2 for next, 3 for exit and 4 for any other received action; taps are
	 * ignored while it is null.
	 */
	PlaybackController callback;
	private Service context;
	/**
	 * Every notify and cancel uses this id, so each showNotification replaces the earlier
	 * notification rather than adding one.
	 */
	private int notificationId = 0;
	/**
	 * URL of the bitmap in posterBitmap after a successful download; null when the poster came
	 * from the placeholder or a cache file.
	 */
	private String posterUrl = null;
	private Bitmap posterBitmap;
	private NotificationReceiver receiver;
	private a_2 imageLoader;

	private NotificationManager mNotificationManager;
	private Notification notify;

	public MusicPlayerNotification(Service context) {
		this.context = context;
		imageLoader = ImageCacheHelper.createImageCache(context,
				R.drawable.online_grid_loading_default);
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 注册通知按钮广播
		registerBroadcastReceiver();
	}

	/**
	 * A second call does nothing harmful: the receiver and manager steps skip once their fields
	 * are null, and the isRecycled check stops a double recycle.
	 */
	public void release() {
		unregisterBroadcastReceiver();
		if (mNotificationManager != null) {
			mNotificationManager.cancel(notificationId);
			mNotificationManager.cancelAll();
			mNotificationManager = null;
		}

		if (posterBitmap != null && !posterBitmap.isRecycled()) {
			posterBitmap.recycle();
		}
	}

	/**
	 * With null info the artist is empty and the app name stands in for the track. A fresh
	 * RemoteViews is built on each call, which is why loadPoster must set the image every time.
	 */
	public void showNotification(MusicInfo info, boolean playing) {
	    String artistName = "";
	    String musicName = context.getString(R.string.app_name);
	    String posterUrl = "";
	    if (info != null) {
	        artistName = info.getArtist();
	        musicName = info.getName();
	        posterUrl = info.getSingerPoster();
	    }
		// 创建remoteView对象
	    RemoteViews views = new RemoteViews(context.getPackageName(),
	        R.layout.notification_music);
	    // 设置标题
      views.setTextViewText(R.id.title_title, artistName);
      views.setTextViewText(R.id.title_music_name, musicName);
      loadPoster(views, posterUrl);
	    // 设置播放暂停按钮
	    int resId = R.drawable.notification_pause;
	    if (playing) {
	      resId = R.drawable.notification_play;
	    }
	    views.setImageViewResource(R.id.paly_pause_music, resId);
	    // 点击退出
	    Intent exitIntent = new Intent("com.example.notification.ServiceReceiver.exit");
	    // All three broadcasts share request code 0 but differ in action, so each button gets its
	    // own PendingIntent.
	    PendingIntent exitPending = PendingIntent.getBroadcast(context, 0,
	        exitIntent, 0);
	    views.setOnClickPendingIntent(R.id.exit_music, exitPending);
	    // 点击播放或暂停
	    Intent playPauseIntent = new Intent("com.example.notification.ServiceReceiver.play");
	    PendingIntent playPausePending = PendingIntent.getBroadcast(context, 0,
	        playPauseIntent, 0);
	    views.setOnClickPendingIntent(R.id.paly_pause_music, playPausePending);
	    // 点击下一曲
	    Intent nextIntent = new Intent("com.example.notification.ServiceReceiver.next");
	    PendingIntent nextPending = PendingIntent.getBroadcast(context, 0,
        nextIntent, 0);
	    views.setOnClickPendingIntent(R.id.next_music, nextPending);

		// 通知栏提示文字
		String contentTitle = context.getString(R.string.app_name);

		 Notification.Builder mBuilder =
				 new Notification.Builder(context);
			     mBuilder.setSmallIcon(R.drawable.ic_launcher);
			     mBuilder.setLargeIcon((Bitmap) null);
			     mBuilder.setTicker(contentTitle);
			     mBuilder.setContentIntent(createEnterIntent(16));
			     mBuilder.setPriority(Notification.PRIORITY_MAX);
			     mBuilder.setContent(views);


			     notify = mBuilder.build();
			     // The ongoing flag stops the user from swiping the notification away; only the
			     // cancel calls in release remove it.
			     notify.flags |= Notification.FLAG_ONGOING_EVENT;

		mNotificationManager.notify(notificationId, notify);
	}

	/**
	 * Order of choice: placeholder for an empty URL, then the cached file if it exists, then a
	 * blocking download unless the URL matches the bitmap already held, which is shown again. Any
	 * exception or OutOfMemoryError leaves the placeholder set before it.
	 */
	private void loadPoster(RemoteViews contentView,
			String posterUrl) {

		// An empty or null URL drops the held bitmap and its URL, so a later call with a real URL
		// downloads afresh.
		if (TextUtils.isEmpty(posterUrl)) {

			contentView.setImageViewResource(
					R.id.songer_pic,
					R.drawable.online_grid_loading_default);

			if (posterBitmap != null && !posterBitmap.isRecycled()) {
				posterBitmap.recycle();
			}

			this.posterUrl = null;

		} else {

			// 获取封面图片
			try {
				try {
					// The cache file takes priority; a hit also forgets the downloaded bitmap, so
					// a later switch to an uncached URL downloads again.
					File posterFile = imageLoader.a(posterUrl);

					if (posterFile != null && posterFile.exists()) {

						contentView.setImageViewResource(
								R.id.songer_pic,
								R.drawable.online_grid_loading_default);

						if (posterBitmap != null && !posterBitmap.isRecycled()) {
							posterBitmap.recycle();
						}

						this.posterUrl = null;

						contentView.setImageViewUri(R.id.songer_pic,
								Uri.fromFile(posterFile));

					} else

					if (!posterUrl.equals(this.posterUrl)) {

						// The placeholder goes in first so that a failed download or decode still
						// leaves an image in the view.
						contentView.setImageViewResource(
								R.id.songer_pic,
								R.drawable.online_grid_loading_default);

						// A malformed URL throws here and is swallowed by the outer catch, leaving
						// the placeholder.
						URL url = new URL(posterUrl);

						if (posterBitmap != null && !posterBitmap.isRecycled()) {
							posterBitmap.recycle();
						}

						// try-with-resources closes the stream whether or not decoding succeeds.
						try (InputStream in = url.openStream()) {
							posterBitmap = BitmapFactory.decodeStream(in);
						}

						// decodeStream gives null for undecodable data; the placeholder then stays
						// and this.posterUrl keeps its older, different value, so the same URL is
						// tried again next time.
						if (posterBitmap != null) {
							this.posterUrl = posterUrl;
							contentView.setImageViewBitmap(
									R.id.songer_pic, posterBitmap);
						}

					} else if (posterBitmap != null && !posterBitmap.isRecycled()) {
						// The same poster again: the new view gets the bitmap already held.
						contentView.setImageViewBitmap(R.id.songer_pic, posterBitmap);
					}
				} catch (OutOfMemoryError error) {
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * 创建点击通知时发送进入广播的PendingIntent
	 **/
	public PendingIntent createEnterIntent(int flags) {
	    Intent i = new Intent();
	    PendingIntent.getService(context, 0, i, flags);

	    // No branch of the receiver names this action, so it falls to the final branch and reports
	    // 4.
	    i.setAction("com.example.notification.ServiceReceiver.enter");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				i, flags);
		return pendingIntent;
	}

	/**
	 * 注册广播接收器
	 */
	private void registerBroadcastReceiver() {
		// The null check keeps the receiver registered at most once per instance.
		if (receiver == null) {
			receiver = new NotificationReceiver();
			IntentFilter intentFilter = new IntentFilter();
			// 退出广播
			intentFilter.addAction("com.example.notification.ServiceReceiver.exit");
			// 播放暂停广播
			intentFilter.addAction("com.example.notification.ServiceReceiver.play");
			// 下一曲播放广播
			intentFilter.addAction("com.example.notification.ServiceReceiver.next");
			intentFilter.addAction("com.example.notification.ServiceReceiver.enter");
			context.registerReceiver(receiver, intentFilter);
		}
	}

	/**
	 * 注销广播接收器
	 */
	private void unregisterBroadcastReceiver() {
		if (receiver != null) {
			if (context != null) {
				context.unregisterReceiver(receiver);
				// Clearing context makes a repeated unregister a no-op.
				context = null;
			}
		}
	}

	public void setCallback(PlaybackController callback) {
		this.callback = callback;
	}

	//自定义通知业务逻辑处理广播
	class NotificationReceiver extends BroadcastReceiver {

		  @Override
		  public void onReceive(Context context, Intent intent) {
		    // Only the four actions in the filter are delivered here; anything other than exit,
		    // play and next, which in practice is the enter action, reaches the last branch.
		    String action = intent.getAction();
		    if (action.equals("com.example.notification.ServiceReceiver.exit")) {
		      // 退出
		      if(callback != null) {
		        callback.onNotificationAction(3);
	        }	      
		    } else if (action.equals("com.example.notification.ServiceReceiver.play")) {
		      // 播放或暂停
	          if(callback != null) {
	            callback.onNotificationAction(1);
	          }
		    } else if (action.equals("com.example.notification.ServiceReceiver.next")) {
		        // 下一曲
		        if (callback != null) {
		          callback.onNotificationAction(2);
		        }
		    } else {
	          if(callback != null) {
	            callback.onNotificationAction(4);
	          }
	        }
		  }

	}
}
