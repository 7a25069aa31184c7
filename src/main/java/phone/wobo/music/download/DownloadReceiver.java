package phone.wobo.music.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Every download broadcast starts a background reload whose MSG_LOCAL_LOADED reply only rebinds the
 * list data.
 */
class DownloadReceiver extends BroadcastReceiver {
    final DownloadManagerActivity activity;

    DownloadReceiver(DownloadManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadLocalSongs();
    }

}
