/*
 * Worker thread that fills TypeFrameLayout's types, then posts message 1. It uses the JSON cached
 * under online/type when any exists and fetches from the network otherwise.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.util.FileCache;

class TypeLoader extends Thread {
    final TypeFrameLayout layout;

    TypeLoader(TypeFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        String jsonString = FileCache.read(layout.context,  "online", "type");
        if (jsonString == null || jsonString.equals("")) {
            layout.types = NetworkUtil.fetchTypes(layout.context);
            layout.handler.sendEmptyMessage(1);
        } else {
            layout.types = NetworkUtil.parseTypes(jsonString);
            layout.handler.sendEmptyMessage(1);
            // Runs after the message is posted, so this call's outcome doesn't change the list
            // already shown.
            NetworkUtil.refreshTypes(layout.context);
        }
    }
}
