/*
 * Process-wide download queue for songs, keyed by plugin path. addDownload records a song in
 * pendingSongs and starts a DownloadTask thread. That thread resolves the URL, writes the database
 * row and calls download, which lets only one transfer proceed while its busy flag is set.
 * updateState ends each transfer: it saves the state, frees the flag, drops the song from the
 * queue, broadcasts so the download screen reloads, and starts a task for the next pending song.
 */
package phone.wobo.music.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.a.a.c_2;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import phone.wobo.music.AppConfig;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.FileCache;
import phone.wobo.music.videoplayer.PluginLoader;

public class DownloadManager {
    private boolean downloading = false;
    /**
     * An entry stays until updateState removes it, so addDownload ignores a song that is already
     * queued or in progress.
     */
    private LinkedHashMap<String, MusicInfo> pendingSongs;
    String STATE_WAITING = "0";
    String STATE_DOWNLOADING = "1";
    String STATE_SUCCESS = "2";
    String STATE_FAILED = "3";
    Context context;
    private static DownloadManager instance;
    private Intent intent;
    String downloadPath;
    /**
     * Static, but set by the constructor. DownloadTask and DownloadCallback reach the DAO through
     * the manager.
     */
    static MusicDao songDao;

    private DownloadManager(Context context) {
        this.context = context;
        this.intent = new Intent();
        // This is the same action that DownloadManagerActivity registers its receiver for.
        this.intent.setAction("tv.wobo.music.download.DownloadManagerActivity.SENDBROADCAST");
        pendingSongs = new LinkedHashMap<String, MusicInfo>();
        songDao = MusicDao.getInstance(context);
    }

    /**
     * The instance is created on the first call, and the context passed then is kept for every
     * later call.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void addDownload(MusicInfo song) {
        // The path is resolved on every add, so a changed save-path setting applies to the next
        // song. DownloadTask appends file names directly to this path.
        resolveDownloadPath();
        String key = song.getPluginPath();
        if (!pendingSongs.containsKey(key)) {
            pendingSongs.put(key, song);
            // Each new song gets its own thread at once. If a transfer is running, download
            // returns early and the song waits in pendingSongs until updateState starts it again.
            startDownloadTask(song);
        }
    }

    private void resolveDownloadPath() {

        String path = FileCache.getString(context, "downLoad", "savepath");
        if (path == null || path.equals("")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wobo/wobomusic/";
        }
        downloadPath = path;
        File root = new File(downloadPath);
        if (!root.exists()) {
            root.mkdirs();
        }
    }

    private void startDownloadTask(MusicInfo song) {
        Thread t = new Thread(new DownloadTask(this, song));
        t.start();
    }

    final void updateState(String pluginPath, String state) {
        songDao.updateDownloadState(pluginPath, state);
        downloading = false;
        // The finished song is removed before the next one is picked, so it cannot be chosen
        // again.
        pendingSongs.remove(pluginPath);
        MusicInfo nextSong = nextPendingSong();
        context.sendBroadcast(intent);
        if (nextSong != null) {
            startDownloadTask(nextSong);
        }
    }

    public void download(final String pluginPath, String url, String path) {
        // The busy guard returns without touching the queue, so the song stays pending.
        if (downloading)
            return;
        downloading = true;

        try {
            context.sendBroadcast(intent);
            c_2 http = new c_2();
            http.a(20 * 1000); // 设置连接超时时间
            http.a(url, path, new DownloadCallback(this, pluginPath));
        } catch (Throwable e) {
            e.printStackTrace();
            updateState(pluginPath, STATE_FAILED);
        }
    }

    String sanitizeName(String path) {
        String name = path;
        name = name.replace("\"", " ");
        name = name.replace(":", " ");
        name = name.replace("?", " ");
        return name;
    }

    /**
     * The iterator advances only once, when step reaches the map size, so the result is the song
     * of the first inserted key. With 3 entries, step counts 1, 2, 3 and then next() yields the
     * first key. An empty map gives null.
     */
    private MusicInfo nextPendingSong() {
        MusicInfo nextSong = null;
        Set<String> keys = pendingSongs.keySet();
        Iterator<String> keyIterator = keys.iterator();

        int step = 1;
        int stopStep = pendingSongs.size();
        while (keyIterator.hasNext()) {
            if (step == stopStep) {
                nextSong = pendingSongs.get(keyIterator.next());
                break;
            }
            step++;
        }
        return nextSong;
    }

    String extractExtension(String url) {

        if (url != null && !"".equals(url)) {
            int queryStart = url.indexOf("?");
            String path = queryStart >= 0 ? url.substring(0, queryStart) : url;
            // Drops any query and keeps the text from the last dot, dot included: "a/b.mp3?x=1"
            // gives ".mp3".
            String ext = path.substring(path.lastIndexOf("."));
            return ext;
        }
        return url;
    }

    final String fetchUrl(MusicInfo song) {
        String pluginPath = song.getPluginPath();
        String url = null;
        String uuid = "";
        try {
            PluginLoader pluginLoader = new PluginLoader();
            // Uses the first play-list entry with an empty uuid. On any exception, url stays null.
            url = pluginLoader.getPlayInfo(pluginPath, AppConfig.pluginConfig, uuid).getPlayList().get(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
