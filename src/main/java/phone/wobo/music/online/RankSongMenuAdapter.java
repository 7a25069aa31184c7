/*
 * Connects the song-row actions on the rank page to RankSongActivity: play, add to playlist,
 * favorite, download and play on TV. Each action reads the song list from activity.adapter at
 * click time and does nothing unless activity.hasSongs accepts it. Position indexes that list, so
 * it must lie within the list's range.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.view.View;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

class RankSongMenuAdapter extends SongListAdapter {


    final RankSongActivity activity;

    RankSongMenuAdapter(RankSongActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemPlay(View view, int position) {
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            // The animation starts from the tapped view before playback begins.
            ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_music);
            activity.playMusic(songs, position);
        }
    }

    @Override
    protected void onAddClick(View view, int position) {
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_add);
            // Only the tapped song is added; play and TV play get the whole list plus the start
            // position.
            activity.addToPlaylist(songs.get(position));
        }
    }

    @Override
    protected void onFavClick(View view, int position) {
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            activity.showToast("已收藏");
            activity.addFavorite(view, songs.get(position));
        }
    }

    @Override
    protected void onDownloadClick(View view, int position) {
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            // The download animation and the toast both come after the download call is made.
            ToastUtil.showAnimation(activity, view, R.drawable.btn_download);
            activity.downloadSong(songs.get(position));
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
