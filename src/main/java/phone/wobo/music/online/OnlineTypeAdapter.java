/*
 * Shows each category label as a row with a name and a nested grid of sub-categories, and opens
 * TypeSongActivity when a sub-category cell is tapped. setTypes swaps in the list and redraws the
 * rows. getView builds a grid adapter from the row's sublist and registers this adapter as that
 * grid's click listener. So one onItemClick serves every row's grid.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.TypeLabel;

/**
 * 分类适配器
 *
 */
public class OnlineTypeAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * context inflates the rows and starts TypeSongActivity; imageLoader is kept as given.
     */
    private Context context;
    List<MVLabel> mvLabels = new ArrayList<MVLabel>();
    private a_2 imageLoader;
    private List<TypeLabel> types;

    public OnlineTypeAdapter(Context context, a_2 imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    public void setTypes(List<TypeLabel> types) {
        this.types = types;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setTypes is called, or after it is given null, the list has no rows, so getView
        // never reads types.
        return types == null ? 0 : types.size();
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
        TypeViewHolder holder;
        // A recycled row keeps its holder in the view tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            holder = new TypeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_onlinetype_list, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.grid_subtype);
            convertView.setTag(holder);
        } else {
            holder = (TypeViewHolder) convertView.getTag();
        }
        TypeLabel type = types.get(position);
        holder.nameView.setText(type.getName());
        // The grid adapter is rebuilt on every bind because a recycled row may have shown another
        // category's sublist.
        TypeButtonAdapter adapter = new TypeButtonAdapter(context, type.getSublist());
        holder.gridView.setAdapter(adapter);
        holder.gridView.setOnItemClickListener(this);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The tapped cell's txt_typename view supplies both extras: the string form of its tag
        // becomes the key and its displayed text becomes the name.
        View box = parent.getChildAt(position);
        TextView textView = (TextView) box.findViewById(R.id.txt_typename);

        Intent intent = new Intent();
        intent.setClass(context, TypeSongActivity.class);
        intent.putExtra("key", textView.getTag().toString() + "");
        intent.putExtra("name", textView.getText());
        context.startActivity(intent);
    }
}
