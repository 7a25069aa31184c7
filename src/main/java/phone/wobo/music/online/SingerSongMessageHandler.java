/*
 * Applies song load results for the singer page: 1 from SingerSongLoadThread hides the loading
 * view and refreshes the list, 4099 from SingerSongRefreshTask appends the fetched page, and 4098
 * ends the pull-to-refresh.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class SingerSongMessageHandler implements Handler.Callback {

    final SingerSongActivity activity;

    SingerSongMessageHandler(SingerSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingView.hide();
                activity.refreshList();
                break;
            case 4098:
                activity.refreshView.onRefreshComplete();
                break;
            case 4099:
                activity.addData();
                break;
            default:
                break;
        }
        return false;
    }
}
