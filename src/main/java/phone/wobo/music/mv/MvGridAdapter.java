/*
 * Grid adapter for MV play entries: each cell shows a poster loaded through the image loader, or a
 * placeholder, plus the entry name, with cell views recycled through an MvViewHolder tag.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MVPlayInfo;

public class MvGridAdapter extends BaseAdapter {

    private List<MVPlayInfo> playInfos;
    private Context context;
    private a_2 imageLoader;

    public MvGridAdapter(Context context, a_2 imageLoader) {
        // Starts with an empty list so setPlayInfos and addPlayInfos can be called before any data
        // arrives.
        playInfos = new ArrayList<MVPlayInfo>();
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Empties the current list, then adopts the caller's list itself rather than a copy, so later
     * addPlayInfos calls append into that same list.
     */
    public void setPlayInfos(List<MVPlayInfo> infos) {
        playInfos.clear();
        this.playInfos = infos;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page after the items already shown, which keep their positions, then
     * redraws.
     */
    public void addPlayInfos(List<MVPlayInfo> infos) {
        playInfos.addAll(infos);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<MVPlayInfo> getPlayInfos() {
        return playInfos;
    }

    @Override
    public int getCount() {
        return this.playInfos == null ? 0 : playInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return this.playInfos == null ? null : playInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        MvViewHolder holder = null;
        if (view == null) {
            holder = new MvViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_mv_grid3, null);
            holder.poster = (ImageView) view.findViewById(R.id.poster);
            holder.title = (TextView) view.findViewById(R.id.txtName);
            view.setTag(holder);
        } else {
            holder = (MvViewHolder) view.getTag();
        }
        MVPlayInfo info = playInfos.get(i);
        // Empty or missing thumbnails fall back to the placeholder, which also replaces a poster
        // left on a recycled cell.
        if (info.getThumb() != null && !info.getThumb().equals("")) {
            this.imageLoader.a(holder.poster, info.getThumb());
        } else {
            holder.poster.setImageResource(R.drawable.online_grid_loading_default);
        }
        holder.title.setText(info.getName());
        return view;
    }

}
