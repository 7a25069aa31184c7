/*
 * Fetches songs for the activity's current rankKey and currentPage into searchInfo, then sends
 * 4099 so RankHandler appends them.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class RankSongRefreshTask implements Runnable {

    final RankSongActivity activity;

    RankSongRefreshTask(RankSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getRankSongs(activity.rankKey, activity.currentPage);
        activity.handler.sendEmptyMessage(4099);
    }
}
