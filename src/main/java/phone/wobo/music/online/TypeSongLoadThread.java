/*
 * Fetches one page of songs for a category key into activity.searchInfo, then sends 1 so
 * TypeSongHandler sets the list.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class TypeSongLoadThread extends Thread {

    final TypeSongActivity activity;
    private final String key;
    private final int page;

    TypeSongLoadThread(TypeSongActivity activity, String key, int page) {
        this.activity = activity;
        this.key = key;
        this.page = page;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getTypeSongs(key, page);
        activity.handler.sendEmptyMessage(1);
    }

}
