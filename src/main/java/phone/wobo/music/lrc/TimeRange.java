/*
 * Start and end pair used as a lyric map key, compared so that containment counts as a match.
 */
package phone.wobo.music.lrc;

public class TimeRange implements Comparable {
    public int start;

    public int end;

    @Override
    public int compareTo(Object obj) {
        return compareWith((TimeRange) obj);
    }

    public TimeRange(int start) {
        this.start = start;
        this.end = start;
    }

    public TimeRange(LyricLine lineObj) {
        this.start = lineObj.beginTime.start;
        this.end = lineObj.endTime.start;
    }

    /**
     * Returns 0 when either range contains the other, otherwise orders by start: {150,250} against
     * {0,1000} gives 0, against {300,400} gives -1.
     */
    public int compareWith(TimeRange obj) {
        if (end >= obj.end && start <= obj.start) {
            return 0;
        } else if (end <= obj.end && start >= obj.start) {
            return 0;
        } else if (start > obj.start) {
            return 1;
        } else {
            return -1;
        }
    }
}
