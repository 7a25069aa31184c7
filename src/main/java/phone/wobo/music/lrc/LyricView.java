/*
 * line is volatile so that refresh on the UI thread sees the last line written by another thread
 * without any locking.
 */
package phone.wobo.music.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the lyric line that LyricLoader found last. showLine runs on the loader's thread and only
 * keeps the line; refresh shows it on the UI thread.
 */
public class LyricView extends TextView {
    private volatile LyricLine line;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A new lyric file: the line of the one before is dropped. */
    public void setLrcObject(LyricFile lrcObject) {
        // Clears only the kept line; the text on screen changes at the next refresh.
        this.line = null;
    }

    public void showLine(LyricLine line) {
        this.line = line;
    }

    public void refresh() {
        setText(line == null ? "" : line.getText());
    }
}
