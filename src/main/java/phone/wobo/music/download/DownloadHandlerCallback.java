package phone.wobo.music.download;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread through the activity's handler.
 */
class DownloadHandlerCallback implements Handler.Callback {
    final DownloadManagerActivity activity;

    DownloadHandlerCallback(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 4097: full refresh, 4098: local songs reloaded
        if (msg.what == 4097) {
            activity.refreshView();
        } else if (msg.what == 4098) {
            activity.onLocalSongsLoaded();
        }

        // Returning false lets Handler.handleMessage run as well. It does nothing unless
        // overridden.
        return false;
    }

}
