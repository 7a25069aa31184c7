/*
 * Toggles whether the singer held in activity.favorites is followed. The stored state picks the
 * branch, and each branch changes the toast, the icon and the store together.
 */
package phone.wobo.music.online;

import android.view.View;

import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;

class SingerSongFavListener implements View.OnClickListener {
    final SingerSongActivity activity;

    SingerSongFavListener(SingerSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The followed state is read from MusicDao on every click rather than kept in the view.
        if (MusicDao.isSingerFavorite(activity.favorites)) {
            activity.showToast("取消关注");
            activity.favSwitch.setImageResource(R.drawable.list_btn_fav);
            MusicDao.removeSinger(activity.favorites);
        } else {
            activity.showToast("已关注");
            activity.favSwitch.setImageResource(R.drawable.list_btn_faved2);
            MusicDao.addSinger(activity.favorites);
        }
    }

}
