/*
 * Adapter that shows each MVLabel as a text button inflated from item_type_button. Views are
 * recycled through a TypeButtonHolder in the row tag. The list given to the constructor is kept
 * without copying, and there is no method to replace it later.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;

public class TypeButtonAdapter extends BaseAdapter {

    private Context context;
    private List<MVLabel> labels;

    public TypeButtonAdapter(Context context, List<MVLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null list yields zero buttons.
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

        TypeButtonHolder holder;
        if (convertView == null) {
            holder = new TypeButtonHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_type_button, null);

            holder.nameText = (TextView) convertView.findViewById(R.id.txt_typename);

            convertView.setTag(holder);
        } else {
            holder = (TypeButtonHolder) convertView.getTag();
        }

        MVLabel label = labels.get(position);

        holder.nameText.setText(label.getName());
        // The label's id is stored on the text view as an Integer tag, so code holding that view
        // can read which category it shows.
        holder.nameText.setTag(Integer.valueOf(label.getId()));

        return convertView;
    }
}
