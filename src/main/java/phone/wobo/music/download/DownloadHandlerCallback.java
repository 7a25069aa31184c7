/*
 * Turns the two load-thread messages into UI updates on the Handler's thread: MSG_REFRESH runs
 * refreshView and MSG_LOCAL_LOADED runs onLocalSongsLoaded.
 */
package phone.wobo.music.download;

import android.os.Handler;
import android.os.Message;

class DownloadHandlerCallback implements Handler.Callback {
    final DownloadManagerActivity activity;

    DownloadHandlerCallback(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == DownloadManagerActivity.MSG_REFRESH) {
            activity.refreshView();
        } else if (msg.what == DownloadManagerActivity.MSG_LOCAL_LOADED) {
            activity.onLocalSongsLoaded();
        }

        // Returning false lets the Handler's own handleMessage run as well, and that one is not
        // overridden.
        return false;
    }

}
