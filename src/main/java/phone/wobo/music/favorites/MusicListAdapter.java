/*
 * List adapter for song rows with an expandable action panel and an edit mode. It holds the song
 * list by reference and draws each row through a cached ViewHolder. Each row's views get small
 * listeners that call back into protected hook methods with the row position; subclasses such as
 * FavSongAdapter override these hooks. selectedPosition marks the single expanded row, with -1
 * meaning none, and editMode turns the add button into a checkbox.
 */
package phone.wobo.music.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;

/**
 * @description 收藏->收藏歌曲
 */
public class MusicListAdapter extends BaseAdapter {
	List<MusicInfo> songs = new ArrayList<MusicInfo>();
	boolean editMode = false;
	private Context context;

	public MusicListAdapter(Context context) {
		this.context = context;
	}

	public void setSongs(List<MusicInfo> songs) {
		// Empties the previous list, then adopts the caller's list without copying, so later
		// changes to it show after notifyDataSetChanged.
		this.songs.clear();
		this.songs = songs;
		notifyDataSetChanged();
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		// Leaving edit mode clears every selected flag, while entering keeps them; either way the
		// expanded row collapses.
		if (editMode == false) {
			for (int i = 0; i < songs.size(); i++) {
				songs.get(i).setSelected(false);
			}
		}
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void selectAll(boolean select) {
		for (int i = 0; i < songs.size(); i++) {
			songs.get(i).setSelected(select);
		}
		notifyDataSetChanged();
	}

	public List<MusicInfo> getSongs() {
		return songs;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return songs == null ? 0 : songs.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches child views only for new rows; recycled rows reuse the holder stored
		// in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_onlinerank_song_list, null);
			holder.playLayout = (LinearLayout) convertView
					.findViewById(R.id.lay_play);

			holder.moreButton = (ImageButton) convertView
					.findViewById(R.id.btn_more);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.txt_name);
			holder.singerText = (TextView) convertView
					.findViewById(R.id.txtSinger);
			holder.expandableLayout = (LinearLayout) convertView
					.findViewById(R.id.expandable);
			holder.addButton = (ImageButton) convertView
					.findViewById(R.id.btn_add2list);
			holder.favButton = (LinearLayout) convertView
					.findViewById(R.id.btn_fav);
			holder.downloadButton = (LinearLayout) convertView
					.findViewById(R.id.btn_download);
			holder.playOnTvButton = (LinearLayout) convertView
					.findViewById(R.id.btn_playontv);
			holder.playLayout.setClickable(true);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MusicInfo song = songs.get(position);

		holder.singerText.setText(song.getArtist());
		holder.nameText.setText(song.getName());

		// Listeners are rebuilt on every bind because a recycled row may now show a different
		// position.
		holder.playLayout.setOnClickListener(new PlayClickListener(this,
				position));
		holder.moreButton.setOnClickListener(new MoreClickListener(this,
				position));
		holder.addButton.setOnClickListener(new CheckClickListener(this,
				position));

		// Only the expanded row gets live fav, download and TV listeners; other rows hide the
		// panel.
		if (getSelectedPosition() == position) {
			holder.expandableLayout.setVisibility(View.VISIBLE);
			holder.favButton.setClickable(true);
			holder.favButton.setOnClickListener(new FavClickListener(this,
					position));

			holder.downloadButton.setClickable(true);
			holder.downloadButton.setOnClickListener(new DownloadClickListener(
					this, position));
			holder.playOnTvButton.setClickable(true);
			holder.playOnTvButton.setOnClickListener(new PlayOnTvClickListener(
					this, position));
		} else {
			holder.expandableLayout.setVisibility(View.GONE);
			holder.favButton.setClickable(false);
			holder.downloadButton.setClickable(false);
		}

		// In edit mode the add button shows the song's check state; otherwise it shows the plain
		// add icon.
		if (editMode) {
			if (songs.get(position).isSelected())
				holder.addButton.setImageResource(R.drawable.btn_check);
			else
				holder.addButton.setImageResource(R.drawable.btn_uncheck);
		} else {
			holder.addButton.setImageResource(R.drawable.list_btn_add);
		}

		holder.moreButton.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * The default row tap collapses any expanded row; FavSongAdapter replaces this with playback.
	 */
	protected void onRowClick(View v, int position) {
		setSelectedPosition(-1);
		notifyDataSetChanged();
	}

	protected void onAddClick(View v, int position) {

	}

	protected void onEditModeChanged(boolean checked) {

	}

	/**
	 * Index of the row whose action panel is open, or -1 when none is.
	 */
	private int selectedPosition = -1;// 选中的位置

	protected void onFavClick(int position) {

	}

	protected void onDownloadClick(View v, int position) {

	}

	protected void onPlayOnTvClick(int position) {

	}

	protected void onMoreClick(int position) {
		// Tapping the open row again closes it, while tapping another row moves the panel there.
		// For example, 2 then 2 gives -1, and 2 then 5 gives 5.
		if (getSelectedPosition() == position) {
			setSelectedPosition(-1);
		} else {
			setSelectedPosition(position);
		}
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
