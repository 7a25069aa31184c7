/*
 * Confirm dialog for removing checked songs from favorites. On confirm it walks the adapter's list
 * and calls toggleFavorite for every selected song. It then leaves edit mode, starts a background
 * reload of the list and closes.
 */
package phone.wobo.music.favorites;

import android.content.Context;

import java.util.List;

import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.setting.ConfirmDialog;

class DeleteSongsDialog extends ConfirmDialog {
    final FavoritesSongActivity activity;

    DeleteSongsDialog(FavoritesSongActivity activity, Context context, String title,
                      String message) {
        super(context, title, message);
        this.activity = activity;
    }

    @Override
    public void onCheckAll(boolean show) {
        // Always passes false, whatever show was.
        super.onCheckAll(false);
    }

    @Override
    public void setDeleteFiles(boolean deleteFiles) {
    }

    @Override
    public void onConfirm() {
        List<MusicInfo> list = activity.adapter.getSongs();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                activity.toggleFavorite(list.get(i));
            }
        }
        // Leaves edit mode before the reload starts, which clears every selected flag and resets
        // checkedCount to zero.
        activity.exitEditMode();
        activity.loadSongs();
        dismiss();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
