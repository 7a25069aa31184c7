/*
 * Applies category song load results on the handler's thread: 1 from TypeSongLoadThread hides the
 * loading view and sets the list, 4099 from TypeSongRefreshTask appends the fetched songs, and
 * 4098 ends the pull-to-refresh.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class TypeSongHandler implements Handler.Callback {

    final TypeSongActivity activity;

    TypeSongHandler(TypeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadingView.hide();
                activity.setSongList();
                break;
            case 4098:
                activity.refreshView.onRefreshComplete();
                break;
            case 4099:
                activity.appendSongList();
                break;
            default:
                break;
        }
        return false;
    }

}
