/*
 * Worker that loads genre labels for the layout's type, reading the "type" cache entry first and
 * falling back to the network, posts message 1 once labels are set, then fetches a 20-item MV page
 * for a random label and posts message 2.
 */
package phone.wobo.music.mv;

import phone.wobo.music.common.CommonUtil;
import phone.wobo.music.util.FileCache;

class GenreLoadThread extends Thread {

    final MVGenreFrameLayout layout;
    
    GenreLoadThread(MVGenreFrameLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        String json = FileCache.read(this.layout.context, "MVcache", "type");
        if(json == null || json.equals("")){
            json = MvApi.fetchLabels(this.layout.type);
        }
        this.layout.labels = MvApi.parseLabels(json);
        // Labels are stored on the layout before message 1 is sent, because the handler reads them
        // directly from there.
        this.layout.handler.sendEmptyMessage(1);
        if (this.layout.labels != null && this.layout.labels.size() > 0) {
            int k = CommonUtil.randomInt(0, this.layout.labels.size());
            this.layout.mv = MvApi.fetchMvPage(this.layout.type,this.layout.labels.get(k).getId() + "",CommonUtil.randomInt(1,3), 20);
            this.layout.handler.sendEmptyMessage(2);
        }
        // refresh the cached labels for the next start
        MvApi.saveCache(this.layout.context, "type", MvApi.fetchLabels("type"));
    }
    
}
