/*
 * Builds the rows from simple_list_item_1 text views and reuses a recycled row when one is given.
 * Every read goes to the private snapshot, never to ipList directly.
 */
package phone.wobo.music.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the address list: the TV boxes' addresses. The scan thread changes the list it
 * shows at any time, so the rows show a copy, taken again on each notifyDataSetChanged.
 */
class IpListAdapter extends BaseAdapter {
	final Context context;
	final IpAdressList activity;
	private List<String> ips;

	IpListAdapter(Context context, IpAdressList activity) {
		this.context = context;
		this.activity = activity;
		// Takes the first copy when it is built, so ipList must already exist before the adapter
		// is made.
		ips = new ArrayList<String>(activity.ipList);
	}

	@Override
	public void notifyDataSetChanged() {
		// The copy is swapped before the base call, so the redraw reads the count and the items
		// from one snapshot; like any adapter change, this must run on the UI thread.
		ips = new ArrayList<String>(activity.ipList);
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return ips.size();
	}

	public Object getItem(int position) {
		return ips.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			row = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		row.setText(ips.get(position));
		return row;
	}
}
