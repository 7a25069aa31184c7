/*
 * Built by MainLayout on the UI thread; a Handler made with no arguments uses the creating
 * thread's looper, so refreshLocalCount runs there and may change views.
 */
package phone.wobo.music;

import android.os.Handler;
import android.os.Message;

class LocalCountHandler extends Handler {
    final MainLayout mainLayout;

    LocalCountHandler(MainLayout mainLayout) {
        super();
        this.mainLayout = mainLayout;
    }

    @Override
    public void handleMessage(Message message) {
        // Only the local-count message is handled here; every other message falls through to the
        // default Handler.
        if (message.what == this.mainLayout.msgLocalCount) {
            this.mainLayout.refreshLocalCount();
            return;
        }
        super.handleMessage(message);
    }
}
