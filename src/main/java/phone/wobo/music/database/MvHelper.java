package phone.wobo.music.database;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.AppConfig;
import phone.wobo.music.R;
import phone.wobo.music.model.MV;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.MVPlayInfo;
import phone.wobo.music.mv.MVShowActivity;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.videoplayer.PlayInfo;
import phone.wobo.music.videoplayer.Resolution;
import phone.wobo.music.videoplayer.ResolutionGroup;

/**
 * What the MV pages do with a label, a list of MVs and a reply of MVs.
 */
public class MvHelper {
	/** The video player, videoplayer.WoboPlayerActivity, by name while its package is out of the build. */
	public static final String PLAYER = "phone.wobo.music.videoplayer.WoboPlayerActivity";

	/** Opens the label's MVs; type names the label's kind ("area", "type" or "version"). */
	public static void showLabel(Context context, MVLabel label, String type) {
		Intent intent = new Intent(context, MVShowActivity.class);
		intent.putExtra("name", label.getName());
		intent.putExtra("key", "" + label.getId());
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * Builds one group per MV, each with a single resolution with id -1 that is also its
	 * default, and hands the whole list to the player. index picks the starting item.
	 */
	public static void playMvs(Context context, int index, List<MVPlayInfo> infos) {
		PlayInfo playInfo = new PlayInfo();
		playInfo.setIndex(index);

		playInfo.setUrl(AppConfig.playUrl);
		playInfo.setTitle("");
		playInfo.setReferer("");

		int c = infos.size();
		for (int i = 0; i < c; i++) {
			ResolutionGroup resolutionGroup = new ResolutionGroup();
			Resolution resolution = new Resolution();
			resolution.setName("");
			resolution.setUrl(infos.get(i).getUrl());
			resolution.setId(-1);

			resolutionGroup.addResolution(resolution);
			resolutionGroup.setName(infos.get(i).getName());
			resolutionGroup.setId(-1);
			resolutionGroup.setDefaultResolution(resolution);
			playInfo.addResolutionGroup(resolutionGroup);
		}

		// The player receives the whole list as JSON under "video_json".
		String json = JsonSerializer.toJson(playInfo);
		Intent intent = new Intent();
		intent.setClassName(context, PLAYER);
		intent.putExtra("video_json", json);
		context.startActivity(intent);
	}

	/**
	 * True when the page holds MVs; otherwise the message view tells that the network is off or
	 * that the data did not load.
	 */
	public static boolean checkMvData(Context context, MV mv, TextView msgView) {
		if (mv != null && mv.getList() != null && mv.getList().size() > 0) {
			return true;
		}
		msgView.setText(NetworkUtil.isNetworkClosed(context) ? R.string.network_connection_is_close
				: R.string.data_load_failure);
		msgView.setVisibility(View.VISIBLE);
		return false;
	}
}
