/*
 * Handles the singer activity's messages on its handler's thread. Message 1 means loading has
 * finished, so it hides the loading view and redraws; message 10010 starts a fresh load.
 */
package phone.wobo.music.favorites;

import android.os.Handler;
import android.os.Message;

class SingerHandlerCallback implements Handler.Callback {
    final FavoritesSingerActivity activity;

    SingerHandlerCallback(FavoritesSingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadingView.hide();
            activity.refreshView();
        } else if (msg.what == 10010) {
            activity.loadSingers();
        }
        return false;
    }
}
