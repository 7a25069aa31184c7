/*
 * Feeds the playlist dialog's ListView with one numbered row per track, shown as "n. artist -
 * name", recycling rows through a ViewHolder kept in each view's tag. setSelection records which
 * index is playing, and that row is drawn in the blue style while the rest stay white; any change
 * to the list or the indices triggers a redraw.
 */
package phone.wobo.music.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;

/**
 * 播放列表适配器
 */
public class PlayerListAdapter extends BaseAdapter {
	private Context context;
	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();
	/**
	 * -1 matches no row, so nothing is blue until setSelection is called.
	 */
	private int playingIndex = -1;
	private int selectedIndex;

	public PlayerListAdapter(Context context, List<MusicInfo> list) {
		this.context = context;
		// The caller's list is kept by reference, so changes to it show on the next redraw.
		musicList = list;
	}

	public void setMusicList(List<MusicInfo> list) {
		musicList = list;
		notifyDataSetChanged();
	}

	public void setSelection(int playingIndex, int selected) {

		this.playingIndex = playingIndex;
		selectedIndex = selected;
		notifyDataSetChanged();
	}

	public int getPlayingIndex() {
		return playingIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list yields an empty view instead of an exception.
		if (musicList == null) {
			return 0;
		}
		return musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_player_list, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.name);
			holder.statusView = (ImageView) convertView
					.findViewById(R.id.status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A recycled row may carry the blue style from an earlier position, so it is reset to
		// white before applyItemStyle decides.
		holder.titleView.setTextAppearance(context, R.style.font_middle_white);

		applyItemStyle(holder.titleView, holder.statusView, position);
		String unknownArtist = context.getResources().getString(
				R.string.local_list_dont_artist);
		// The "<unknown>" artist is replaced by the localized string; for position 2 with artist A
		// and name " Song " the row reads "3. A - Song".
		String name = !"<unknown>".equals(musicList.get(position).getArtist()) ? musicList
				.get(position).getArtist() : unknownArtist;
		holder.titleView.setText(((position + 1) + ". ") + name + " - "
				+ musicList.get(position).getName().trim());
		return convertView;
	}

	private void applyItemStyle(TextView textView, ImageView img, int position) {

		if (position != playingIndex) {
			textView.setTextAppearance(context, R.style.font_middle_white);
		} else
			textView.setTextAppearance(context, R.style.font_middle_blue);
	}

}
