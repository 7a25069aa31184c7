package phone.wobo.music;

import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {
    final MainLayout mainLayout;

    PlayHandler(MainLayout mainlayout) {
        super();
        this.mainLayout = mainlayout;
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
