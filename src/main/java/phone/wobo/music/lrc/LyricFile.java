/*
 * Holds a parsed lyric file: tag fields, a time offset and its lines keyed by TimeRange, so
 * getLine returns the line whose range contains, or lies inside, the requested range.
 */
package phone.wobo.music.lrc;

import java.util.TreeMap;

public class LyricFile {
    private String title = "";

    private String artist = "";

    private String album = "";

    boolean timed = false;

    int offset = 0;

    /**
     * TreeMap finds keys through TimeRange.compareTo, not equals.
     */
    TreeMap<TimeRange, LyricLine> lines = new TreeMap<TimeRange, LyricLine>();

    protected LyricFile() {

    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public LyricLine getLine(TimeRange time)
    {
        return lines.get(time);
    }
}
