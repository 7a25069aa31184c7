/*
 * Background thread that reads the singer list through the activity's musicDao, stores it on the
 * activity, then posts message 1 so the handler redraws.
 */
package phone.wobo.music.favorites;

class LoadSingersThread extends Thread {
    final FavoritesSingerActivity activity;

    LoadSingersThread(FavoritesSingerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.singers = activity.musicDao.getRecentSingers();
        activity.handler.sendEmptyMessage(1);
    }
}
