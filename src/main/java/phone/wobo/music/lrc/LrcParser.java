/*
 * parse reads the stream line by line. Metadata tags set fields on the LyricFile, timed lines
 * become one LyricLine per time stamp, and lines without a leading time are dropped. The lines are
 * then sorted by start time, each takes the next line's start as its end, and all are stored in
 * file.lines keyed by TimeRange.
 */
package phone.wobo.music.lrc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC text: the [ti:], [ar:], [al:] and [offset:] tags, and lines led by one or more
 * [mm:ss.xx] times.
 */
public class LrcParser {
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private static final Pattern TAG = Pattern.compile("\\[(ti|ar|al|offset):(.*)\\]");

    public static LyricFile parse(InputStream in, String charset) throws Exception {
        LyricFile file = new LyricFile();
        List<LyricLine> timed = new ArrayList<LyricLine>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            Matcher tag = TAG.matcher(line);
            if (tag.matches()) {
                String value = tag.group(2).trim();
                if (tag.group(1).equals("ti")) {
                    file.setTitle(value);
                } else if (tag.group(1).equals("ar")) {
                    file.setArtist(value);
                } else if (tag.group(1).equals("al")) {
                    file.setAlbum(value);
                } else {
                    // An offset that is not an integer throws out of parse.
                    file.setOffset(Integer.parseInt(value));
                }
                continue;
            }
            Matcher time = TIME.matcher(line);
            List<Integer> times = new ArrayList<Integer>();
            // Time tags count only while they follow each other from the start of the line; a time
            // inside the text ends the loop.
            int textStart = 0;
            while (time.find() && time.start() == textStart) {
                // The fraction becomes milliseconds: "5" gives 500, "34" gives 340 and "345" stays
                // 345, so [01:02.34] gives (1*60+2)*1000+340 = 62340.
                String fraction = time.group(3) == null ? "0" : (time.group(3) + "00").substring(0, 3);
                times.add((Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2))) * 1000
                        + Integer.parseInt(fraction));
                textStart = time.end();
            }
            for (Integer t : times) {
                // "[00:10.00][00:20.00]Hi" gives two lines, both with the text Hi; their end times
                // are set in the pass below.
                timed.add(new LyricLine(t, Integer.MAX_VALUE, line.substring(textStart).trim()));
            }
        }
        // The sort is stable, so lines with the same time keep their order from the file.
        Collections.sort(timed, new Comparator<LyricLine>() {
            public int compare(LyricLine a, LyricLine b) {
                return a.beginTime.start - b.beginTime.start;
            }
        });
        // A line ends where the next begins; the last one never ends.
        for (int i = 0; i < timed.size(); i++) {
            LyricLine lyricLine = timed.get(i);
            if (i + 1 < timed.size()) {
                // The next line's TimeRange object is shared, not copied, as this line's end.
                lyricLine.endTime = timed.get(i + 1).beginTime;
            }
            file.lines.put(new TimeRange(lyricLine), lyricLine);
            file.timed = true;
        }
        return file;
    }
}
