/*
 * Fetches one page of a singer's songs into activity.searchInfo, then sends 1 so
 * SingerSongMessageHandler hides the loading view and refreshes the list.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class SingerSongLoadThread extends Thread {

    final SingerSongActivity activity;
    private final String key;
    private final int page;

    SingerSongLoadThread(SingerSongActivity activity, String key, int page) {
        this.activity = activity;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getSingerSongs(key, page);
        activity.handler.sendEmptyMessage(1);
    }

}
