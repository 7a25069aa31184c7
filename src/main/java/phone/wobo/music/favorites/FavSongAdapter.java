/*
 * Adapter for the favorite-songs screen that turns row actions into calls on
 * FavoritesSongActivity. Each handler reads the list back from the activity's adapter and checks
 * it with hasSongs. It then plays, queues, toggles, downloads or sends to the TV the song at the
 * row position. The checkbox handler keeps the activity's checkedCount and the check-all icon in
 * step with the rows.
 */
package phone.wobo.music.favorites;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

class FavSongAdapter extends MusicListAdapter {
    final FavoritesSongActivity activity;

    FavSongAdapter(FavoritesSongActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onRowClick(View v, int position) {
        List<MusicInfo> list = activity.adapter.getSongs();
        if (activity.hasSongs(list)) {
            ToastUtil.showAnimation(activity, v,
                    R.drawable.ic_anim_music);
            // Plays the whole list starting from the tapped position, not just that one song.
            activity.playMusic(list, position);
        }
    }

    @Override
    protected void onAddClick(View v, int position) {
        List<MusicInfo> list = activity.adapter.getSongs();
        if (activity.hasSongs(list)) {
            ToastUtil.showAnimation(activity, v,
                    R.drawable.ic_anim_add);
            MusicInfo song = list.get(position);
            activity.addToPlaylist(song);
        }
    }

    @Override
    protected void onEditModeChanged(boolean checked) {
        if (checked) {
            // Counts one up or down per checkbox change. With 3 songs, checking two gives 2 < 3,
            // so the check-all icon stays unchecked; checking the third gives 3, which shows it
            // checked.
            activity.checkedCount = activity.checkedCount + 1;
        } else {
            activity.checkedCount = activity.checkedCount - 1;
        }
        if (activity.checkedCount < activity.songs.size()) {
            activity.checkAllView.setImageResource(R.drawable.btn_uncheck);
        } else {
            activity.checkAllView.setImageResource(R.drawable.btn_check);
        }
        // The counter label is filled from a format string resource with the current count.
        TextView numberView = (TextView) activity.findViewById(R.id.txt_check_number);
        numberView.setText(String.format(activity.getResources()
                .getString(R.string.txt_check_number), activity.checkedCount));
    }

    @Override
    protected void onFavClick(int position) {
        List<MusicInfo> list = activity.adapter.getSongs();
        if (activity.hasSongs(list)) {
            activity.showToast("已收藏");
            MusicInfo song = list.get(position);
            activity.toggleFavorite(song);
        }
    }

    @Override
    protected void onDownloadClick(View v, int position) {
        List<MusicInfo> list = activity.adapter.getSongs();
        if (activity.hasSongs(list)) {
            ToastUtil.showAnimation(activity, v,
                    R.drawable.btn_download);
            MusicInfo song = list.get(position);
            activity.downloadSong(song);
            activity.showToast("开始下载");
        }
    }

    @Override
    protected void onPlayOnTvClick(int position) {
        List<MusicInfo> list = activity.adapter.getSongs();
        if (activity.hasSongs(list)) {
            activity.showToast("在电视上播放");
            // Sends the whole list, with the row position as the starting index.
            activity.playOnTv(list, position);
        }
    }
}
