/*
 * Confirm dialog for unfollowing a singer. On confirm it removes the given entry through MusicDao,
 * posts message 10010 so the singer activity reloads, and closes.
 */
package phone.wobo.music.favorites;

import android.content.Context;

import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.SingerFavorites;

class RemoveSingerDialog extends SingerFavDialog {
    final SingerItemLongClickListener longClickListener;
    private final SingerFavorites favorites;

    RemoveSingerDialog(SingerItemLongClickListener longClickListener,
                       Context context, SingerFavorites favorite, SingerFavorites favorites) {
        // favorite supplies the displayed name and favorites is what gets removed; the long-click
        // listener passes the same object for both.
        super(context, favorite);
        this.longClickListener = longClickListener;
        this.favorites = favorites;
    }

    @Override
    public void onConfirm() {
        MusicDao.removeSinger(favorites);
        longClickListener.activity.handler.sendEmptyMessage(10010);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
