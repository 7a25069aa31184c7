/*
 * Runnable posted to the loader's handler so the lyric view redraws on that handler's thread.
 */
package phone.wobo.music.lrc;

class LyricUpdater implements Runnable {
    final LyricLoader loader;

    LyricUpdater(LyricLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.lyricView.refresh();
    }
}
