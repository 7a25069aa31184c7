/*
 * Worker that loads the singer-category labels, from the "MVcache" copy when present or else from
 * the network, stores them on the layout, posts message 4, and then fetches the labels again to
 * refresh the cache.
 */
package phone.wobo.music.mv;

import phone.wobo.music.util.FileCache;

class SingerLoadThread extends Thread {

    final MVSingerFrameLayout layout;
    
    SingerLoadThread(MVSingerFrameLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        String json = FileCache.read(this.layout.context, "MVcache", "singer");
        if(json == null || json.equals("")){
            json = MvApi.fetchLabels("singer");
        }
        this.layout.labels = MvApi.parseLabels(json);
        this.layout.handler.sendEmptyMessage(4);
        // refresh the cached labels for the next start
        MvApi.saveCache(this.layout.context, "singer", MvApi.fetchLabels("singer"));
    }
    
}
