package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;

class TypeSongLoadThread extends Thread {

    final TypeSongActivity activity;
    private final String category;
    private final int page;

    TypeSongLoadThread(TypeSongActivity activity, String s, int i) {
        this.activity = activity;
        category = s;
        page = i;
    }

    @Override
    public void run() {
        // searchInfo must be set before message 1 is sent, because the handler reads it when the
        // message arrives.
        activity.searchInfo = NetworkUtil.getTypeSongs(category, page);
        activity.handler.sendEmptyMessage(1);
    }

}
