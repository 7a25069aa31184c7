/*
 * Loads the version labels on a background thread, from the MVcache file cache first and otherwise
 * from MvApi. It keeps at most six labels and posts code 3. For a random label it then fetches one
 * page of MVs and posts code 2. Finally it fetches the labels again and saves them for the next
 * start.
 */
package phone.wobo.music.mv;

import phone.wobo.music.common.CommonUtil;
import phone.wobo.music.util.FileCache;

class VersionLoadThread extends Thread {

    final MVVersionFrameLayout layout;
    
    VersionLoadThread(MVVersionFrameLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        String json = FileCache.read(this.layout.context, "MVcache", "version");
        // A missing or empty cache entry sends the request to the network instead; the parsed
        // result may still be null, and the checks below and updateView allow for that.
        if(json == null || json.equals("")){
            json = MvApi.fetchLabels("version");
        }
        this.layout.labels = MvApi.parseLabels(json);
        // Only the first six labels are kept; subList is a view over the parsed list, not a copy.
        if (this.layout.labels != null && this.layout.labels.size() > 6) {
            this.layout.labels = this.layout.labels.subList(0, 6);
        }
        // Message 3 is the code VersionHandler treats as labels ready.
        this.layout.handler.sendEmptyMessage(3);
        // With no labels, no MV page is fetched and the MV grid gets no message.
        if (this.layout.labels != null && this.layout.labels.size() > 0) {
            int k = CommonUtil.randomInt(0, this.layout.labels.size());
            // The layout's version field, not a fixed string, names the query parameter for the
            // page request.
            this.layout.mv = MvApi.fetchMvPage(this.layout.version,this.layout.labels.get(k).getId() + "",CommonUtil.randomInt(1,3), 20);
            // mv is assigned before this message is sent, so the handler reads the new page.
            this.layout.handler.sendEmptyMessage(2);
        }
        // refresh the cached labels for the next start
        MvApi.saveCache(this.layout.context, "version", MvApi.fetchLabels("version"));
    }
}
