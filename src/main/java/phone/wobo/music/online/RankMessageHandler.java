/*
 * Handles message 1 from RankLoadThread by hiding the progress bar and passing the message to
 * updateView; it ignores every other code.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class RankMessageHandler implements Handler.Callback {

    final RankFrameLayout frameLayout;

    RankMessageHandler(RankFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            frameLayout.progressBar.hide();
            frameLayout.updateView(msg);
        }
        return false;
    }

}
