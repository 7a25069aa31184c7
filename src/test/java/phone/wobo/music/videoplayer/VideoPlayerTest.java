package phone.wobo.music.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import phone.wobo.music.AppConfig;
import phone.wobo.music.util.JsonSerializer;

/** The video player, opened as the MV screens open it, on MVs of the web API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	final String base = System.getProperty("apiUrl");
	/** The stand-in's MVs by mid; 9 is none of them. */
	static final String[] NAMES = { "", "雨后", "山海", "夜行" };
	ActivityController<WoboPlayerActivity> controller;

	/** The "video_json" extra as mv/MVShowActivity.playVideo builds it, for the MVs with these mids. */
	String videoJson(int index, int... mids) {
		PlayInfo playInfo = new PlayInfo();
		playInfo.setIndex(index);
		playInfo.setUrl(AppConfig.playUrl);
		playInfo.setTitle("");
		playInfo.setReferer("");
		for (int mid : mids) {
			ResolutionGroup resolutionGroup = new ResolutionGroup();
			Resolution resolution = new Resolution();
			resolution.setName("");
			resolution.setUrl(base + "play/mv/" + mid);
			resolution.setId(-1);
			resolutionGroup.addResolution(resolution);
			resolutionGroup.setName(mid < NAMES.length ? NAMES[mid] : "MV " + mid);
			resolutionGroup.setId(-1);
			resolutionGroup.setDefaultResolution(resolution);
			playInfo.addResolutionGroup(resolutionGroup);
		}
		return JsonSerializer.toJson(playInfo);
	}

	/** Opens the player on the MVs from the one at index; the host then creates its surface. */
	WoboPlayerActivity open(int index, int... mids) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoboPlayerActivity.class);
		intent.putExtra("video_json", videoJson(index, mids));
		controller = Robolectric.buildActivity(WoboPlayerActivity.class, intent).setup();
		WoboPlayerActivity activity = controller.get();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(activity.playerView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return activity;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 250 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/** Waits until the player plays the media of the MV with this mid. */
	void waitForMv(final WoboPlayerActivity activity, int mid) throws Exception {
		final String media = base + "files/mv/" + mid + ".mp4";
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isPlaying() && media.equals(shadowOf(activity.mediaPlayer).getSourceUri().toString());
			}
		});
	}

	@Test
	public void theListOpensOnItsMvWhoseResolvedMediaPlays() throws Exception {
		WoboPlayerActivity activity = open(1, 1, 2, 3);
		assertEquals(View.VISIBLE, activity.getTipLayout().getVisibility());
		waitForMv(activity, 2);
		assertEquals("山海", activity.mediaController.getTitleView().getText().toString());
		assertEquals(View.INVISIBLE, activity.getTipLayout().getVisibility());
		assertEquals(3, activity.playlist.getItemCount());
	}
}
