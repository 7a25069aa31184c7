/*
 * Handles the singer type page's messages: 1 hides the loading view and shows the types carried by
 * the message, and 1001 updates the favorite singers.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class SingerTypeMessageHandler implements Handler.Callback {

    final SingerTypeActivity activity;

    SingerTypeMessageHandler(SingerTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.loadingView.hide();
            activity.showSingerTypes(msg);
        } else if (msg.what == 1001) {
            activity.updateFavorites();
        }
        return false;
    }
}
