/*
 * Any key over the playlist restarts the dialog's auto-dismiss countdown; returning false leaves
 * the key for normal list navigation.
 */
package phone.wobo.music.videoplayer;

import android.view.KeyEvent;
import android.view.View;

class PlaylistKeyListener implements View.OnKeyListener {
	PlaylistKeyListener(MediaListDialog dialog){
		this.dialog = dialog;
	}
	
	final MediaListDialog dialog;
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		dialog.scheduleAutoDismiss();
		return false;
	}

}
