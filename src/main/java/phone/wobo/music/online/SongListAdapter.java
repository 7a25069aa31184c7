/*
 * List adapter for songs whose rows can be expanded, marked as playing and, in select mode,
 * checked. Row state lives in the adapter: expandedPosition and selectedPosition each name at most
 * one row, while checks are kept on each MusicInfo's selected flag. getView rebinds every row's
 * click listeners with the current position. Those listeners call back into the adapter's empty
 * protected hooks, which subclasses override to play, add, favorite, download or send a song to
 * the TV.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;

/**
 * 歌曲适配器
 */
public class SongListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Package-private so the click listeners can read and flag songs by position.
     */
    List<MusicInfo> songs = new ArrayList<MusicInfo>();

    /**
     * Queried on each bind of the expanded row to pick the favorite icon and label.
     */
    protected MusicDao favoritesManager;

    /**
     * Read by getView and SongCheckClickListener; after changing it, call notifyDataSetChanged so
     * rows redraw their check or add icons.
     */
    boolean selectMode = false;
    /**
     * 扩展的position
     */
    private int expandedPosition = -1;

    /**
     * Row that shows the selected marker, set by play clicks; -1 marks none.
     */
    private int selectedPosition = -1;

    public SongListAdapter(Context context) {
        this.context = context;
        favoritesManager = MusicDao.getInstance(context);
    }

    /**
     * 设置歌曲列表
     */
    public void setSongs(List<MusicInfo> songs) {
        // Keeps the caller's list itself, so addSongs later appends into that same object.
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * 新增歌曲列表
     */
    public void addSongs(List<MusicInfo> songs) {
        this.songs.addAll(songs);
        notifyDataSetChanged();
    }

    public List<MusicInfo> getSongs() {
        return songs;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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

        SongViewHolder holder;
        if (convertView == null) {
            holder = new SongViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_onlinerank_song_list, null);

            holder.playLayout = (LinearLayout) convertView.findViewById(R.id.lay_play);
            holder.moreButton = (ImageButton) convertView.findViewById(R.id.btn_more);

            holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
            holder.artistText = (TextView) convertView.findViewById(R.id.txtSinger);

            holder.expandableLayout = (LinearLayout) convertView.findViewById(R.id.expandable);

            holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add2list);

            holder.favLayout = (LinearLayout) convertView.findViewById(R.id.btn_fav);

            holder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.btn_download);

            holder.playOnTvLayout = (LinearLayout) convertView.findViewById(R.id.btn_playontv);

            holder.selectedImage = (ImageView) convertView.findViewById(R.id.img_selected);

            holder.playLayout.setClickable(true);

            convertView.setTag(holder);
        } else {
            holder = (SongViewHolder) convertView.getTag();
        }

        MusicInfo songInfo = songs.get(position);


        holder.artistText.setText(songInfo.getArtist());
        holder.nameText.setText(songInfo.getName());

        // Listeners are created anew on each bind because a recycled row may now stand for another
        // position; each one captures the position it was bound to.
        holder.playLayout.setOnClickListener(new SongPlayClickListener(this, position));

        holder.moreButton.setOnClickListener(new SongMoreClickListener(this, position));

        holder.addButton.setOnClickListener(new SongCheckClickListener(this, position));

        // Uses INVISIBLE rather than GONE, so the marker keeps its space in the layout.
        if (getSelectedPosition() == position) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.INVISIBLE);
        }

        // 是否展开
        if (getExpandedPosition() == position) {
            holder.expandableLayout.setVisibility(View.VISIBLE);
            holder.favLayout.setClickable(true);
            // 是否收藏
            boolean isFavorite = favoritesManager.isFavorite(songInfo);
            if (isFavorite) {
                ((ImageView) holder.favLayout.findViewById(R.id.img_fav)).setImageResource(R.drawable.list_btn_faved);
                ((TextView) holder.favLayout.findViewById(R.id.txt_fav)).setText("取消收藏");
            } else {
                ((ImageView) holder.favLayout.findViewById(R.id.img_fav)).setImageResource(R.drawable.list_btn_fav);
                ((TextView) holder.favLayout.findViewById(R.id.txt_fav)).setText("收藏");
            }
            // The label reads 取消收藏 for a song already favorited and 收藏 otherwise. onFavClick gets
            // the click in both cases and must decide which action applies.
            holder.favLayout.setOnClickListener(new SongFavClickListener(this, position));

            holder.downloadLayout.setClickable(true);
            holder.downloadLayout.setOnClickListener(new SongDownloadClickListener(this, position));

            holder.playOnTvLayout.setClickable(true);
            holder.playOnTvLayout.setOnClickListener(new SongPlayOnTvClickListener(this, position));

        } else {
            holder.expandableLayout.setVisibility(View.GONE);

            holder.favLayout.setClickable(false);
            holder.downloadLayout.setClickable(false);
        }
        // In select mode the add button becomes a checkbox drawn from the song's flag, and the
        // more button is hidden, so a row can't be expanded from it while selecting.
        if (selectMode) {
            if (songs.get(position).isSelected()) {
                holder.addButton.setImageResource(R.drawable.btn_check);
            } else {
                holder.addButton.setImageResource(R.drawable.btn_uncheck);
            }

            holder.moreButton.setVisibility(View.GONE);

        } else {
            // Outside select mode the button shows the add icon, and SongCheckClickListener routes
            // its clicks to onAddClick.
            holder.addButton.setImageResource(R.drawable.list_btn_add);
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 单个播放
     */
    protected void onItemPlay(View v, final int position) {

    }

    /**
     * 添加进播放列表
     */
    protected void onAddClick(View view, int position) {

    }

    /**
     * 选择改变事件
     */
    protected void onSelectionChanged(boolean select) {

    }

    /**
     * Hook for the expanded row's favorite item; it is empty here, and a subclass overrides it to
     * act on the song at position.
     */
    protected void onFavClick(View view, int position) {

    }

    /**
     * Hook for the expanded row's download item; it is empty here and overridden by subclasses.
     */
    protected void onDownloadClick(View view, int position) {

    }

    /**
     * Hook for the expanded row's TV item; it gets only the position, not the view.
     */
    protected void onPlayOnTvClick(int position) {

    }

    /**
     * Keeps at most one row expanded: tapping the expanded row collapses it, and tapping another
     * row moves the expansion there. Example: with row 3 expanded, toggleExpand(3) sets -1 and
     * toggleExpand(5) sets 5, which closes row 3 on the redraw.
     */
    protected void toggleExpand(int position) {
        if (getExpandedPosition() == position) {
            setExpandedPosition(-1);
        } else {
            setExpandedPosition(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 扩展的PositioN
     */
    public void setExpandedPosition(int _expandedPosition) {
        // Doesn't redraw; callers follow it with notifyDataSetChanged, as toggleExpand and
        // SongPlayClickListener do.
        expandedPosition = _expandedPosition;
    }

    public int getExpandedPosition() {
        return expandedPosition;
    }

    public void setSelectedPosition(int _selectedPosition) {
        // Also doesn't redraw; a position past the list end simply marks no visible row.
        selectedPosition = _selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
