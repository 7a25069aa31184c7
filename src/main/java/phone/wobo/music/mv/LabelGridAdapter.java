/*
 * Grid adapter that shows one poster per MV label, reusing cell views through a PosterHolder tag
 * and loading thumbnails through the shared image loader.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.a_2;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;

public class LabelGridAdapter extends BaseAdapter {

    /**
     * Null until setLabels is called; getCount reports 0 until then.
     */
    private List<MVLabel> labels;
    private Context context;
    private a_2 imageLoader;
    
    public LabelGridAdapter(Context context,a_2 imageLoader){
        this.context = context;
        this.imageLoader = imageLoader;
    }
    @Override
    public int getCount() {
        return (this.labels == null || this.labels.size() == 0) ? 0 : labels.size();
    }

    /**
     * Replaces the list reference, not its contents, and triggers a redraw; passing null empties
     * the grid.
     */
    public void setLabels(List<MVLabel> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }
    
    @Override
    public Object getItem(int i) {
        // Returns null for a null or empty list; otherwise an index outside the list throws from
        // List.get.
        return (this.labels == null || this.labels.size() == 0) ? null : labels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup parent) {
        PosterHolder holder = null;
        if(view == null){
            holder = new PosterHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_mv_type_grid,null);
            holder.poster = (ImageView)view.findViewById(R.id.poster);
            view.setTag(holder);
        }else{
           holder = (PosterHolder)view.getTag(); 
        }
        MVLabel info = labels.get(i);
        // A missing or empty thumb URL shows the default placeholder instead, which also replaces
        // any poster left on a recycled view.
        if(info.getThumb() != null && ! info.getThumb().equals("")){
            imageLoader.a(holder.poster, info.getThumb());
        }else{
            holder.poster.setImageResource(R.drawable.online_grid_loading_default);
        }
        return view;
    }

}
