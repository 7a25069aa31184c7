/*
 * Fetches favorite singers from the activity's music DAO on a worker thread, stores them in the
 * activity's favorites field, then posts message 1001 to the activity's handler.
 */
package phone.wobo.music.online;

/**
 * 收藏歌手加载线程
 */
class FavoritesLoader extends Thread {
    final SingerTypeActivity activity;

    FavoritesLoader(SingerTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.favorites = activity.musicDao.getSingers(4);
        activity.handler.sendEmptyMessage(1001);
    }
}
