/*
 * Applies singer load results on the handler's thread: 1 hides the loading view and updates the
 * list from the message, 4099 refreshes the list after SingerRefreshTask, and 4098 ends the
 * pull-to-refresh.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class SingerMessageHandler implements Handler.Callback {

    final SingerActivity activity;

    SingerMessageHandler(SingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingView.hide();
                activity.updateView(msg);
                break;
            case 4099:
                activity.refreshList();
                break;
            case 4098:
                activity.refreshView.onRefreshComplete();
                break;
            default:
                break;
        }
        return false;
    }
}
