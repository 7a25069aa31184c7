/*
 * List adapter that shows one text row per SingerDetail in the current Singer, recycling rows
 * through a SingerViewHolder tag.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import phone.wobo.music.R;
import phone.wobo.music.model.Singer;
import phone.wobo.music.model.SingerDetail;

public class SingerListAdapter extends BaseAdapter {

    /**
     * Null until setSinger is called, and the list is empty while null. Once set, its list must be
     * non-null because getCount reads its size.
     */
    private Singer singer;
    private Context context;

    public SingerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole data set and triggers a redraw; null clears the list.
     */
    public void setSinger(Singer singer) {
        this.singer = singer;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.singer == null ? 0 : singer.getList().size();
    }

    @Override
    public Object getItem(int i) {
        return this.singer == null ? null : singer.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        SingerViewHolder holder = null;
        if (view == null) {
            holder = new SingerViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.item_singer_list, null);
            holder.title = (TextView) view.findViewById(R.id.singerlist_tv);
            view.setTag(holder);
        } else {
            holder = (SingerViewHolder) view.getTag();
        }
        // Only the name is shown; the id stays in the SingerDetail returned by getItem.
        SingerDetail sd = singer.getList().get(i);
        holder.title.setText(sd.getName());
        return view;
    }

}
