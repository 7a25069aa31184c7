/*
 * Holds one lyric line's text and its start and end as TimeRange values; LrcParser sets the
 * package-private times and replaces endTime once the lines are sorted.
 */
package phone.wobo.music.lrc;

/**
 * One line of timed lyrics, shown from beginTime until endTime (the next line's time).
 */
public class LyricLine {
    TimeRange beginTime;

    TimeRange endTime;

    private String text;

    LyricLine(int begin, int end, String text) {
        this.beginTime = new TimeRange(begin);
        this.endTime = new TimeRange(end);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
