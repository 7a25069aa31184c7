/*
 * Tapping a segment other than the current one dismisses the dialog and has the hosting
 * VideoPlayerActivity play that position; tapping the current one does nothing.
 */
package phone.wobo.music.videoplayer;

import android.view.View;
import android.widget.AdapterView;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	PlaylistItemClickListener(MediaListDialog dialog){
		this.dialog = dialog;
	}
	
	final MediaListDialog dialog;
	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position != dialog.playback.getCurrentIndex()){
			dialog.dismiss();
			((VideoPlayerActivity)dialog.context).playMedia(position);
		}
	}
	
}
