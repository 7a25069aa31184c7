/*
 * List adapter for downloaded songs. Each row shows the name, the artist and a download-state
 * label, and its button switches between an add icon and a check box in edit mode. Selection lives
 * in each MusicInfo's selected flag rather than in the adapter. Clicks go through a per-row
 * ItemClickListener to the overridable hooks onItemClick, onPlayClick and onCheckChanged. The song
 * list is held by reference, so the caller of setSongs shares it with the adapter.
 */
package phone.wobo.music.download;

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
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;

public class DownloadListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced wholesale by setSongs. ItemClickListener and DeleteConfirmDialog read this list
     * directly.
     */
    List<MusicInfo> songs = new ArrayList<MusicInfo>();
    private int selectedPosition = -1;
    boolean editMode = false;

    public DownloadListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes made through either
     * reference show up on the next redraw.
     */
    public void setSongs(List<MusicInfo> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * Leaving edit mode clears every song's selection, so the next session starts with nothing
     * checked. Entering edit mode keeps the existing flags.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (int i = 0; i < songs.size(); i++) {
                songs.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        for (int i = 0; i < songs.size(); i++) {
            songs.get(i).setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public List<MusicInfo> getSongs() {
        return songs;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new listener is built on every bind, so a recycled row always reports its current
        // position rather than the one it was first inflated for.
        ItemClickListener listener = new ItemClickListener(this, position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_list, null);
            holder.playLayout = (LinearLayout) convertView.findViewById(R.id.lay_play);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add2list);
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.txt_download_state);
            holder.singerView = (TextView) convertView.findViewById(R.id.txtSinger);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the child views cached in the tag, which skips the findViewById
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        MusicInfo song = songs.get(position);
        holder.nameView.setText(song.getName());
        holder.singerView.setText(song.getArtist());
        holder.stateView.setText(statusText(song.getDownloadState()));
        holder.addButton.setOnClickListener(listener);

        holder.playLayout.setOnClickListener(listener);

        // Both branches set the icon on every bind, because a recycled row may still show the icon
        // of the song it displayed before.
        if (editMode) {
            if (song.isSelected()) {
                holder.addButton.setImageResource(R.drawable.btn_check);
            } else {
                holder.addButton.setImageResource(R.drawable.btn_uncheck);
            }
        } else {
            holder.addButton.setImageResource(R.drawable.list_btn_add);
        }
        return convertView;
    }

    /**
     * 点击‘+’按钮
     *
     * @param v button
     */
    protected void onItemClick(View v, int position) {

    }

    protected void onCheckChanged(boolean checked) {

    }

    /**
     * 点击列表项
     *
     * @param view item view
     */
    protected void onPlayClick(View view, int position) {
        // Clears the selected position before the subclass handles the tap.
        setSelectedPosition(-1);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The codes match DownloadManager's STATE_ strings "0" to "3". Any other code shows the
     * unknown-state text.
     */
    private String statusText(int status) {

        switch (status) {
            case MusicFileType.DOWN_WAIT:
                return "等待下载";
            case MusicFileType.DOWN_ING:
                return "正在下载";
            case MusicFileType.DOWN_SUCCEED:
                return "下载成功";
            case MusicFileType.DOWN_DEFE:
                return "下载失败";

            default:
                return "未知状态";
        }
    }
}
