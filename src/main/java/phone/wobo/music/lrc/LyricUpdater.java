package phone.wobo.music.lrc;

/**
 * Runs on the handler's thread and redraws the lyric view.
 */
class LyricUpdater implements Runnable {
    final LyricLoader loader;

    LyricUpdater(LyricLoader loader2) {
        super();
        loader = loader2;
    }

    @Override
    public void run() {
        loader.lyricView.refresh();
    }
}
