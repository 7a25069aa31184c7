/*
 * Main-thread callback for TypeFrameLayout's handler: on message 1 it hides the progress bar and
 * shows the loaded types, and it ignores other message codes.
 */
package phone.wobo.music.online;

import android.os.Handler;
import android.os.Message;

class TypeLoadHandlerCallback implements Handler.Callback {
    final TypeFrameLayout layout;

    TypeLoadHandlerCallback(TypeFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                layout.progressBar.hide();
                layout.showTypes(msg);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
