/*
 * Fetches one page of songs for a rank key into activity.searchInfo, then sends 4097 so
 * RankHandler shows them on its own thread.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class RankSongLoadThread extends Thread {

    final RankSongActivity activity;
    private final String key;
    private final int page;

    RankSongLoadThread(RankSongActivity activity, String key, int page) {
        this.activity = activity;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getRankSongs(key, page);
        activity.handler.sendEmptyMessage(4097);
    }

}
