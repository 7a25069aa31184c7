/*
 * Runs on the handler's thread and redraws the singer list when SingerListLoadThread posts message
 * 110; other messages get the default Handler behaviour.
 */
package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

class SingerListHandler extends Handler {

    final SingerListActivity activity;
    
    SingerListHandler(SingerListActivity activity) {
        this.activity = activity;
    }
    
    public void handleMessage(Message message) {
        switch (message.what) {
        case 110:
            this.activity.updateView();
            break;
        default:
            super.handleMessage(message);
            break;
        }
    }
    
}
