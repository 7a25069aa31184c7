/*
 * Adapter that binds each MVLabel to an inflated row showing its name and thumbnail. Rows are
 * recycled through an ItemViewHolder kept in the view's tag. Thumbnails go to the shared image
 * loader, which shows the loading image at once and fills in the real one later from memory, disk
 * or network. The row layout is chosen per instance, so the same adapter serves both the default
 * grid row and the singer-type list row.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.a.a.a_2;
import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;

/**
 * 网络MV适配器
 */
public class RankGridAdapter extends BaseAdapter {

    private Context context;
    private a_2 imageLoader;
    /**
     * Row layout inflated in getView; both constructors set it, and the two-argument one sets it
     * to this same default.
     */
    int layoutRes = R.layout.item_onlinerank_grid;

    private List<MVLabel> labels = new ArrayList<MVLabel>();

    public RankGridAdapter(Context context, a_2 imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.layoutRes = R.layout.item_onlinerank_grid;
    }

    public RankGridAdapter(Context context, a_2 imageLoader, int layoutRes) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.layoutRes = layoutRes;
    }

    /**
     * 设置标签列表
     */
    public void setLabels(List<MVLabel> labels) {
        this.labels.clear();
        // From here the adapter holds the caller's list itself rather than a copy, so later
        // addLabels calls append into that same object.
        this.labels = labels;
        notifyDataSetChanged();
    }

    /**
     * 新增标签列表
     */
    public void addLabels(List<MVLabel> labels) {
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }


    public List<MVLabel> getLabels() {
        return labels;
    }

    @Override
    public int getCount() {
        // A null list, as after setLabels(null), counts as zero rows.
        return labels == null ? 0 : labels.size();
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

        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);

            holder.icon = (ImageView) convertView.findViewById(R.id.poster);

            holder.title = (TextView) convertView.findViewById(R.id.txtName);


            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        MVLabel mvLabel = labels.get(position);

        // A null or empty thumbnail URL shows the bundled default image and never calls the
        // loader.
        if (mvLabel.getThumb() == null || mvLabel.getThumb().equals("")) {

            holder.icon.setImageResource(
                    R.drawable.online_grid_loading_default);

        } else {
            // The loader records this URL as the one wanted for this view. If a recycled row is
            // rebound before an older download ends, only the newest URL's image is shown.
            imageLoader.a(holder.icon, mvLabel.getThumb());
        }

        holder.title.setText(mvLabel.getName());

        return convertView;
    }


}
