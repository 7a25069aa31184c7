/*
 * Turns radio load results into UI on the handler's thread. Message 1 shows the station grid or an
 * error, 2 and 4 show the same connection-failure message, 3 plays the fetched songs, and 5 asks
 * for more songs for the selected station. The load threads fill frameLayout fields before
 * sending, and this callback reads them.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.Radio;

class RadioMessageHandler implements Handler.Callback {

	final RadioFrameLayout frameLayout;

	RadioMessageHandler(RadioFrameLayout frameLayout) {
		this.frameLayout = frameLayout;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			frameLayout.progressBar.hide();
			// A non-null but empty list lands in the else branch too; its text depends on whether
			// the network is off.
			if (frameLayout.radioList != null && frameLayout.radioList.size() != 0) {
				frameLayout.msgView.setVisibility(View.GONE);
				frameLayout.gridView.setVisibility(View.VISIBLE);
				frameLayout.adapter.setRadios(frameLayout.radioList);
			} else {
				if (NetworkUtil.isNetworkClosed(frameLayout.context)) {
					frameLayout.msgView.setText(frameLayout.context.getResources().getString(
							R.string.network_connection_is_close));
				} else {
					frameLayout.msgView.setText(frameLayout.context.getResources().getString(
							R.string.data_load_failure));
				}
				frameLayout.msgView.setVisibility(View.VISIBLE);
				frameLayout.gridView.setVisibility(View.GONE);
			}
		} else if (msg.what == 2) {
			frameLayout.progressBar.hide();
			frameLayout.showMessage("无法连接电台");
		} else if (msg.what == 4) {
			frameLayout.progressBar.hide();
			frameLayout.showMessage("无法连接电台");
		} else if (msg.what == 3) {
			frameLayout.progressBar.hide();
			if (frameLayout.currentRadioSong == null || frameLayout.currentRadioSong.getSonglist() == null
					|| frameLayout.currentRadioSong.getSonglist().size() == 0) {
				frameLayout.showMessage("无法连接电台");
			} else {
				Radio radio = frameLayout.radioList.get(frameLayout.selectedPosition);
				String fmid = radio.getFmid();
				// Songs play only if they belong to the station that is still selected; others are
				// dropped.
				if (frameLayout.currentRadioSong.getFmid() != null && frameLayout.currentRadioSong.getFmid().equals(fmid)) {

					List<MusicInfo> songs = frameLayout.convertSongs(frameLayout.currentRadioSong.getSonglist());
					frameLayout.setCurPlaySongIndex(songs.size());
					frameLayout.playMusic(songs, frameLayout.lastIndex);
				}
			}
		} else if (msg.what == 5) {
			Radio radio = frameLayout.radioList.get(frameLayout.selectedPosition);
			// arg1 is the position the request was made for; if another station is now selected,
			// nothing is loaded.
			if (msg.arg1 == frameLayout.selectedPosition) {

				String offset = radio.getOffset();
				// Without a "time" marker past index 0, a fixed prefix is used; otherwise the text
				// from "time" on becomes the current millis, so "abctime99" gives "abc" plus the
				// millis.
				if (offset == null || offset.indexOf("time") <= 0) {
					offset = "%7B%22offset%22%3A10%2C%22time%22%" + System.currentTimeMillis();
				} else {
					offset = offset.substring(0, offset.indexOf("time")) + System.currentTimeMillis();
				}

				frameLayout.loadRadioSongs(radio.getFmid(), offset);
			}
		}

		return false;
	}

}
