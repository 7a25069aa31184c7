/*
 * Runs showSkins on the handler's thread when message 101 arrives from LoadSkinsThread; any other
 * what value is ignored.
 */
package phone.wobo.music.skin;

import android.os.Handler;
import android.os.Message;

class SkinHandler extends Handler {
    
    final SkinActivity activity;

    SkinHandler(SkinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                activity.showSkins();
        }
    }
}
