/*
 * Worker that reads the "type" labels from cache or network, keeps them in a local list rather
 * than on the layout, and, when any exist, fetches a 20-item MV page for a random one and posts
 * message 2.
 */
package phone.wobo.music.mv;

import java.util.List;

import phone.wobo.music.common.CommonUtil;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.util.FileCache;

class TypeLoadThread extends Thread {

    final MVSingerFrameLayout layout;
    
    TypeLoadThread(MVSingerFrameLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        String json = FileCache.read(this.layout.context, "MVcache", "type");
        if(json == null || json.equals("")){
            json = MvApi.fetchLabels("type");
        }
        List<MVLabel> labels = MvApi.parseLabels(json);
        if (labels != null && labels.size() > 0) {
            int k = CommonUtil.randomInt(0, labels.size());
            this.layout.mv = MvApi.fetchMvPage("type",labels.get(k).getId() + "",CommonUtil.randomInt(1,3), 20);
            this.layout.handler.sendEmptyMessage(2);
        }
    }
    
}
