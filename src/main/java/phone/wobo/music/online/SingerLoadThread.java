/*
 * Fetches one page of singers for a key into activity.searchInfo, then sends 1 so
 * SingerMessageHandler updates the list.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class SingerLoadThread extends Thread {

    final SingerActivity activity;
    private final String key;
    private final int page;

    SingerLoadThread(SingerActivity activity, String key, int page) {
        this.activity = activity;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getSingers(key, page);
        activity.handler.sendEmptyMessage(1);
    }

}
