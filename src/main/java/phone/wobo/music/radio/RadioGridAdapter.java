/*
 * Adapts a list of Radio items to grid cells, each showing a poster and the station's fmname. A
 * null list counts as empty, setRadios swaps the list and refreshes the grid, and getView reuses
 * recycled cells through a RadioViewHolder kept in the view's tag.
 */
package phone.wobo.music.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.a_2;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.Radio;

public class RadioGridAdapter extends BaseAdapter
{
	
	private a_2 imageLoader; //加载图片
	
    Context context;
    List<Radio> radios;

    public RadioGridAdapter(Context context, List<Radio> radios, a_2 imageLoader)
    {
        this.context = context;
        this.radios = radios;
        this.imageLoader = imageLoader;
    }

    public int getCount()
    {
        if (this.radios != null)
            return this.radios.size();
        return 0;
    }

    public Object getItem(int position)
    {
        if (this.radios != null)
            return this.radios.get(position);
        return null;
    }

    public long getItemId(int position)
    {
        return position;
    }

    public void setRadios(List<Radio> radios)
    {
        this.radios = radios;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reads the list directly; getCount is zero for a null list, so positions only arrive once
        // a list is set.
        Radio radio = radios.get(position);
        RadioViewHolder holder;
        // Child views are looked up only when a cell is inflated; recycled cells reuse the holder
        // from their tag.
        if(convertView==null){
        	holder = new RadioViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_onlinerank_grid, null);
            holder.poster = (ImageView)convertView.findViewById(R.id.poster);
            holder.name = (TextView)convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        }else{
        	holder = (RadioViewHolder)convertView.getTag();
        }
        
        // The fallback drawable is set explicitly so that a recycled cell without a URL does not
        // keep another station's poster.
        if(radio.getImgurl() != null && !radio.getImgurl().equals(""))
        {
            imageLoader.a(holder.poster, radio.getImgurl());
        }
        else
            holder.poster.setImageResource(R.drawable.online_grid_loading_default);

        holder.name.setText(radio.getFmname());
        return convertView;
    }
}
