/*
 * Confirmation dialog for removing the checked songs from the download list. It works directly on
 * DownloadManagerActivity's adapter, DAO and deleteLocalFiles flag. Confirming removes each
 * selected song's download record, and also deletes its file when the flag is set. It then leaves
 * edit mode and reloads the list. Both confirming and cancelling clear the flag, so the next
 * dialog starts with file deletion off.
 */
package phone.wobo.music.download;

import android.content.Context;

import java.io.File;
import java.util.List;

import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.setting.ConfirmDialog;

class DeleteConfirmDialog extends ConfirmDialog {
    final DownloadManagerActivity activity;

    DeleteConfirmDialog(DownloadManagerActivity activity, Context context, String title, String message) {
        super(context, title, message);
        this.activity = activity;
    }

    @Override
    public void onCheckAll(boolean show) {
        // The base always receives true, whatever show was.
        super.onCheckAll(true);
    }

    @Override
    public void onConfirm() {
        List<MusicInfo> songs = activity.adapter.getSongs();
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).isSelected()) {
                if (activity.deleteLocalFiles) {
                    new File(songs.get(i).getPath()).delete();
                }
                activity.songDao.removeDownload(songs.get(i).getPluginPath());
            }
        }
        // This must follow the loop. exitEditMode turns adapter edit mode off, which clears every
        // isSelected flag, so running it first would remove nothing.
        activity.exitEditMode();
        activity.loadSongs();
        activity.deleteLocalFiles = false;
        this.dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.deleteLocalFiles = false;
        this.dismiss();
    }

    @Override
    public void setDeleteFiles(boolean deleteLocalFiles) {
        activity.deleteLocalFiles = deleteLocalFiles;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
};
