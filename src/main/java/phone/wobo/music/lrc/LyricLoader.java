/*
 * Background thread that looks up lyric sources for a track, parses the first one that opens, then
 * polls the playback position and shows each new line in a LyricView. searchLyrics builds
 * candidate URLs, openLyricStream picks a stream and its charset, and run loops until stopLoading
 * sets the flag. Redraws are posted to the handler as LyricUpdater tasks, so they run on the
 * handler's thread.
 */
package phone.wobo.music.lrc;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.NetworkUtil;

public class LyricLoader extends Thread {
    MusicInfo musicInfo;

    /**
     * volatile so a write from stopLoading on another thread is seen by the polling loop.
     */
    private volatile boolean stopped;

    private List<String> lyricUrls;

    private Handler handler;

    LyricView lyricView;

    /**
     * Text of the last line shown; the view is updated only when a lookup returns different text.
     */
    private String currentLine = "";

    private static int refreshInterval = 300;

    /**
     * Passed to the parser; openLyricStream may switch it to GB2312 first.
     */
    private String charset = "UTF-8";

    public LyricLoader(MusicInfo musicInfo, Handler handler, LyricView lyricView) {
        this.musicInfo = musicInfo;
        this.stopped = false;
        this.handler = handler;
        this.lyricView = lyricView;
    }

    /**
     * With no plugin path it searches by name and artist; a path containing qqmusic or qq.com
     * passes the text after its last %3D as an id. Any other path, or an empty result, falls back
     * to a plain search that splits the cleaned name at its first hyphen, e.g. "Artist - Song
     * (Live)" gives artist "Artist" and title "Song".
     */
    public List<String> searchLyrics(String pluginPath, String name, String artist) {

        List<String> urlList = new ArrayList<String>();

        LyricSearcher searcher = new LyricSearcher();

        if (pluginPath == null || pluginPath.equals("")) {
            urlList = searcher.search("search", "", name, artist);
        } else {
            if (pluginPath.contains("qqmusic") || pluginPath.contains("qq.com")) {
                // qq lyric
                String qqid = pluginPath.substring(
                        pluginPath.lastIndexOf("%3D") + 3, pluginPath.length());
                urlList = searcher.search(pluginPath, qqid, cleanTitle(name), artist);
            }
        }
        if (urlList == null || urlList.size() == 0) {
            String title = cleanTitle(name);
            int split = title.indexOf("-");
            if (split > -1) {
                artist = title.substring(0, split).trim();
                title = title.substring(split + 1).trim();
                title = cleanTitle(title);
                artist = cleanTitle(artist);
            }
            urlList = searcher.search("search", "", title, artist);
        }
        return urlList;
    }

    /**
     * Tries the URLs in order and returns the first stream that opens; errors on one URL are
     * logged and the next is tried, and null is returned if none open.
     */
    private InputStream openLyricStream() {
        InputStream inputStream = null;
        for (int i = 0; i < lyricUrls.size(); i++) {
            String url = lyricUrls.get(i);
            try {
                inputStream = NetworkUtil.openStream(url, 20);
                if (inputStream != null) {
                    // These two hosts are read as GB2312, so the charset changes before the stream
                    // is returned.
                    if (url.indexOf("http://lrc.aspxp.net/") > -1 || url.indexOf("http://box.zhangmen.baidu.com") > -1) {
                        charset = "GB2312";
                    }
                    Log.d("url显示", url);
                    return inputStream;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void run() {
        lyricUrls = searchLyrics(musicInfo.getPluginPath(), musicInfo.getName(),
                musicInfo.getArtist());
        if (lyricUrls == null || lyricUrls.size() == 0) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = openLyricStream();
            if(inputStream==null)
                return;
            LyricFile lrcObject = LrcParser.parse(inputStream, charset);
            lyricView.setLrcObject(lrcObject);
            LyricLine currentLyricLine;
            TimeRange range = new TimeRange(0);
            while (!stopped) {
                range.start = currentPosition();
                // The key spans 100 from the current position, so the map returns the line whose
                // range contains it.
                range.end = range.start + 100;
                currentLyricLine = lrcObject.getLine(range);
                if (currentLyricLine != null) {
                    // Comparing text keeps the same line from being posted again on every poll.
                    if (!currentLine.equals(currentLyricLine.getText())) {
                        currentLine = currentLyricLine.getText();
                        lyricView.showLine(currentLyricLine);
                        updateLyricView();
                    }
                }
                try {
                    Thread.sleep(refreshInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream stays open through the polling loop and is closed only when the loop ends
            // or an exception escapes it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void stopLoading() {
        this.stopped = true;
    }

    public void updateLyricView() {
        handler.post(new LyricUpdater(this));
    }

    public int currentPosition() {
        return 0;
    }

    /**
     * Removes parenthesised and 【】-bracketed parts non-greedily and keeps surrounding spaces, e.g.
     * "Song (Live)【HQ】" becomes "Song ".
     */
    private String cleanTitle(String name) {
        String title = Pattern.compile("\\(.*?\\)").matcher(name).replaceAll("");
        title = Pattern.compile("【.*?】").matcher(title).replaceAll("");
        return title;
    }
}
