/*
 * Loads the skin list off the main thread: it reads the cached JSON, or the built-in list when
 * nothing is cached, parses it into activity.skins, posts message 101 so SkinHandler shows the
 * grid, then calls SkinManager.refreshSkins.
 */
package phone.wobo.music.skin;

import android.util.Log;

import phone.wobo.music.util.FileCache;

class LoadSkinsThread extends Thread {
    final SkinActivity activity;
    
    LoadSkinsThread(SkinActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            String jsonInfo = FileCache
                    .read(activity.context, SkinManager.SKIN_CACHE_KEY,
                            SkinManager.SKIN_CACHE_NAME);
            // fall back to the built-in skin list when nothing is cached
            if (jsonInfo == null || jsonInfo.equals("")) {
                jsonInfo = SkinManager.getDefaultSkinJson();
            }
            // Assigned before the message is sent so showSkins sees the new list.
            activity.skins = SkinManager.parseSkins(jsonInfo);
            activity.handler.sendEmptyMessage(101);
            SkinManager.refreshSkins(activity.context);
        } catch (Exception e) {
            // A failure before the send means showSkins never runs.
            Log.e("SkinError", e.toString());
        }
    }
}
