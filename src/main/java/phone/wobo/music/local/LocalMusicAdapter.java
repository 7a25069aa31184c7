/*
 * Connects the local song rows to LocalActivity. Tapping a row plays the list from that position,
 * and the add button appends that song to the playlist. In edit mode, checkbox changes keep a
 * running checked count that drives the select-all icon and the count label.
 */
package phone.wobo.music.local;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.favorites.MusicListAdapter;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

class LocalMusicAdapter extends MusicListAdapter
{

	final LocalActivity activity;

	LocalMusicAdapter(LocalActivity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onRowClick(View view, int position)
	{
		// musicList is refreshed from the adapter first, so position indexes the list the user
		// actually sees.
		activity.musicList = activity.adapter.getSongs();
		if (activity.musicList == null || activity.musicList.size() == 0)
			activity.showToast("歌曲不存在");
		else
		{
			activity.playMusic(activity.musicList, position);
			ToastUtil.showAnimation(activity, (View) view.getParent(), R.drawable.ic_anim_music);
		}
	}

	@Override
	protected void onAddClick(View view, int position)
	{
		List<MusicInfo> list = activity.adapter.getSongs();
		// position is a row position in the adapter's list.
		if (activity.hasSongs(list))
		{
			ToastUtil.showAnimation(activity, view, R.drawable.ic_anim_add);
			activity.addToPlaylist(list.get(position));
		}
	}

	@Override
	protected void onEditModeChanged(boolean checked)
	{
		// checkedCount goes up or down by one on each toggle. The select-all icon shows checked
		// only once the count reaches musicList's size. For example, with 5 songs, ticking the
		// fifth switches the icon to checked, and unticking any one reverts it.
		if (checked)
		{
			activity.checkedCount = activity.checkedCount + 1;
		} else
		{
			activity.checkedCount = activity.checkedCount - 1;
		}
		if (activity.checkedCount < activity.musicList.size())
			activity.checkAllView.setImageResource(R.drawable.btn_uncheck);
		else
			activity.checkAllView.setImageResource(R.drawable.btn_check);
		((TextView) activity.findViewById(R.id.txt_check_number)).setText(String.format(activity
				.getResources().getString(R.string.txt_check_number), activity.checkedCount));
	}
}
