/*
 * Worker thread that fills the activity's singerTypes, then posts message 1. It prefers the JSON
 * cached under online/singer_type and falls back to a network fetch when no cached text exists.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.util.FileCache;

class SingerTypeLoader extends Thread {

    final SingerTypeActivity activity;

    SingerTypeLoader(SingerTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String jsonString = FileCache.read(activity.context,  "online", "singer_type");
        if (jsonString == null || jsonString.equals("")) {
            activity.singerTypes = NetworkUtil.fetchSingerTypes(activity.context);
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.singerTypes = NetworkUtil.parseSingerTypes(jsonString);
            activity.handler.sendEmptyMessage(1);
            // Called after the message is posted, so the list shown comes from the cached copy and
            // this call's result isn't read here.
            NetworkUtil.refreshSingerTypes(activity.context);
        }
    }
}
