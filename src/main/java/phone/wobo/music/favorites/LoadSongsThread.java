/*
 * Background thread that reads favorite songs through musicDao into the activity's songs field,
 * then posts message 1 to trigger refreshView.
 */
package phone.wobo.music.favorites;

class LoadSongsThread extends Thread {
    final FavoritesSongActivity activity;

    LoadSongsThread(FavoritesSongActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.songs = activity.musicDao.getFavorites();
        activity.handler.sendEmptyMessage(1);
    }
}
