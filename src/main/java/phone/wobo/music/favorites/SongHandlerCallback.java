/*
 * Handles message 1 from LoadSongsThread on the handler's thread by hiding the loading view and
 * redrawing the song list; other codes are ignored.
 */
package phone.wobo.music.favorites;

import android.os.Handler;
import android.os.Message;

class SongHandlerCallback implements Handler.Callback {
    final FavoritesSongActivity activity;

    SongHandlerCallback(FavoritesSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadingView.hide();
            activity.refreshView();
        }
        return false;
    }
}
