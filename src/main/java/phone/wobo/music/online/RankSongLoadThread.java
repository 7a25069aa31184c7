package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class RankSongLoadThread extends Thread {

    final RankSongActivity activity;
    private final String category;
    private final int page;

    RankSongLoadThread(RankSongActivity activity, String s, int i) {
        this.activity = activity;
        category = s;
        page = i;
    }

    @Override
    public void run() {
        // searchInfo must be set before 4097 is sent, because RankHandler reads it when the
        // message arrives.
        activity.searchInfo = NetworkUtil.getRankSongs(category, page);
        activity.handler.sendEmptyMessage(4097);
    }

}
