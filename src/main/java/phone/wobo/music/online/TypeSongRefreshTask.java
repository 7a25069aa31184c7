/*
 * Fetches the page for the activity's keyword and currentPage into searchInfo, then sends 4099 so
 * TypeSongHandler appends it.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class TypeSongRefreshTask implements Runnable {

    final TypeSongActivity activity;

    TypeSongRefreshTask(TypeSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInfo = NetworkUtil.getTypeSongs(activity.keyword, activity.currentPage);
        activity.handler.sendEmptyMessage(4099);
    }
}
