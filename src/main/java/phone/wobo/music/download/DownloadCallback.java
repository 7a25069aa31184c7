/*
 * Reports the outcome of one song's download back to DownloadManager under that song's plugin
 * path. The override with the h<File> parameter writes STATE_SUCCESS, and the one with the (b,
 * String) parameters writes STATE_FAILED. Both go through updateState, so either outcome also
 * starts the next queued song.
 */
package phone.wobo.music.download;

import com.a.a.c.b;
import com.a.a.d.a.d;
import com.a.a.d.h;

import java.io.File;

import phone.wobo.music.util.ToastUtil;

class DownloadCallback extends d<File> {
    final DownloadManager manager;
    private final String pluginPath;

    DownloadCallback(DownloadManager manager, String pluginPath) {
        this.manager = manager;
        this.pluginPath = pluginPath;
    }

    @Override
    public void a(h<File> responseInfo) {
        manager.updateState(pluginPath, manager.STATE_SUCCESS);
        ToastUtil.showToast(manager.context, "下载成功");
    }

    @Override
    public void a(b error, String msg) {
        manager.updateState(pluginPath, manager.STATE_FAILED);
        ToastUtil.showToast(manager.context, "下载失败");
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        super.a(total, current, isUploading);
    }

    @Override
    public void b() {
        super.b();
        // Writes the downloading state straight to the DAO, leaving the queue and the busy flag
        // untouched.
        manager.songDao.updateDownloadState(pluginPath, manager.STATE_DOWNLOADING);
    }

}
