/*
 * Turns taps on a search result row into actions of SearchActivity: each handler takes the song at
 * the row's position from getSongs(), and most first fly an icon up from the tapped view through
 * ToastUtil.showAnimation before passing the song on.
 */
package phone.wobo.music.search;

import android.view.View;

import phone.wobo.music.R;
import phone.wobo.music.online.SongListAdapter;
import phone.wobo.music.util.ToastUtil;

/**
 * The row actions of the search results, as on the other online song lists.
 */
class SearchSongAdapter extends SongListAdapter {
	final SearchActivity activity;

	SearchSongAdapter(SearchActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onItemPlay(View view, int position) {
		ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_music);
		// The whole result list and the position go to playMusic, unlike the add, favourite and
		// download actions, which each get one song.
		activity.playMusic(getSongs(), position);
	}

	@Override
	protected void onAddClick(View view, int position) {
		ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_add);
		activity.addToPlaylist(getSongs().get(position));
	}

	@Override
	protected void onFavClick(View view, int position) {
		activity.addFavorite(view, getSongs().get(position));
	}

	@Override
	protected void onDownloadClick(View view, int position) {
		ToastUtil.showAnimation(activity, view, R.drawable.btn_download);
		activity.downloadSong(getSongs().get(position));
		activity.showToast("开始下载");
	}

	@Override
	protected void onPlayOnTvClick(int position) {
		activity.showToast("在电视上播放");
		activity.playOnTv(getSongs(), position);
	}
}
