/*
 * Fetches the page for the activity's current singerKey and currentPage into searchInfo, then
 * sends 4099 so the list is refreshed.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class SingerRefreshTask implements Runnable {

    final SingerActivity activity;

    SingerRefreshTask(SingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getSingers(activity.singerKey, activity.currentPage);
        activity.handler.sendEmptyMessage(4099);
    }
}
