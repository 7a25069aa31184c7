/*
 * Applies rank-song load results on the thread that created it: 4097 hides the loading view and
 * sets the first page, 4098 ends the pull-to-refresh, and 4099 appends a further page.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class RankHandler extends Handler {

    final RankSongActivity activity;

    RankHandler(RankSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                activity.loadingView.hide();
                activity.setData();
                break;
            case 4098:
                activity.refreshView.onRefreshComplete();
                break;
            case 4099:
                activity.addData();
                break;
        }
    }

}
