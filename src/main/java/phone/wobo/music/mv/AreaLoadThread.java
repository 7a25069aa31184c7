/*
 * Worker that loads area labels, preferring the "MVcache" copy to a network fetch, publishes them
 * on the layout, then fetches a 20-item MV page for a randomly chosen label; each stage is
 * signalled to the layout's handler.
 */
package phone.wobo.music.mv;

import phone.wobo.music.common.CommonUtil;
import phone.wobo.music.util.FileCache;

class AreaLoadThread extends Thread {

    final MVAreaFrameLayout layout;
    
    AreaLoadThread(MVAreaFrameLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        String json = FileCache.read(this.layout.context, "MVcache", "area");
        if(json == null || json.equals("")){
            json = MvApi.fetchLabels("area");
        }
        this.layout.labels = MvApi.parseLabels(json);
        // Message 1 goes out even when labels is null, and before the MV request starts.
        this.layout.handler.sendEmptyMessage(1);
        if (this.layout.labels != null && this.layout.labels.size() > 0) {
            int k = CommonUtil.randomInt(0, this.layout.labels.size());
            this.layout.mv = MvApi.fetchMvPage("area",this.layout.labels.get(k).getId() + "",CommonUtil.randomInt(1,3), 20);
            this.layout.handler.sendEmptyMessage(2);
        }
        // refresh the cached labels for the next start
        MvApi.saveCache(this.layout.context, "area", MvApi.fetchLabels("area"));
    }
    
}
