/*
 * Feeds SkinItem posters to the grid: setSkins swaps the list and refreshes, and getView recycles
 * row views through a ViewHolder tag, drawing a default image before any poster load.
 */
package phone.wobo.music.skin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import phone.wobo.music.R;

public class SkinAdapter extends BaseAdapter {

    private Context context;
    private com.a.a.a_2 imageLoader;
    private List<SkinItem> skins;

    public SkinAdapter(Context context, com.a.a.a_2 imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setSkins(List<SkinItem> skins) {
        this.skins = skins;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero while no list is set, so the grid stays empty before showSkins.
        return this.skins == null ? 0 : this.skins.size();
    }

    @Override
    public Object getItem(int position) {
        return this.skins == null ? null : this.skins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its ImageView cached in the tag; recycled rows reuse it
        // without another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_skin, null);
            holder.poster = (ImageView) convertView.findViewById(R.id.poster);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkinItem skin = skins.get(position);
        // Reset first so a recycled row never keeps the previous row's poster when this item has
        // no poster URL.
        holder.poster.setImageResource(R.drawable.long_movie_default);
        if (skin.getPosterUrl() != null && !skin.getPosterUrl().equals("")) {
            this.imageLoader.a(holder.poster, skin.getPosterUrl());
        }
        return convertView;
    }

}
