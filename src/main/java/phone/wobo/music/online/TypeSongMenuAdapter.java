/*
 * Connects the song-row actions on a category's song page to TypeSongActivity: play, add to
 * playlist, favorite, download and play on TV. Each action reads the list from activity.adapter at
 * click time and runs only when activity.hasSongs accepts it. Position indexes that list, so it
 * must lie within the list's range.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.view.View;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

class TypeSongMenuAdapter extends SongListAdapter {

    final TypeSongActivity activity;

    TypeSongMenuAdapter(TypeSongActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemPlay(View view, int position) {
        List<MusicInfo> song = activity.adapter.getSongs();
        if (activity.hasSongs(song)) {
            activity.playMusic(song, position);
            //播放动画
            View parent = (View) view.getParent();
            ToastUtil.showAnimation(activity, parent, R.drawable.ic_anim_music);
        }
    }

    @Override
    protected void onAddClick(View view, int position) {
        List<MusicInfo> song = activity.adapter.getSongs();
        if (activity.hasSongs(song)) {
            activity.addToPlaylist(song.get(position));
            //添加到列表动画
            ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_add);
        }
    }

    @Override
    protected void onFavClick(View view, int position) {
        List<MusicInfo> song = activity.adapter.getSongs();
        if (activity.hasSongs(song)) {
            // Favorite and download each confirm with a toast here, unlike in
            // SingerSongMenuAdapter.
            activity.showToast("已收藏");
            activity.addFavorite(view, song.get(position));
        }
    }

    @Override
    protected void onDownloadClick(View view, int position) {
        List<MusicInfo> song = activity.adapter.getSongs();
        if (activity.hasSongs(song)) {
            // The download starts before its animation and toast.
            activity.downloadSong(song.get(position));

            ToastUtil.showAnimation(activity, view, R.drawable.btn_download);
            activity.showToast("开始下载");
        }
    }

    @Override
    protected void onPlayOnTvClick(int position) {
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            activity.showToast("在电视上播放");
            activity.playOnTv(songs, position);
        }
    }
}
