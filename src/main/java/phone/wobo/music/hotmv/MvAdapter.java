/*
 * Grid adapter that shows each MvItem's name and thumbnail, reusing row views through a ViewHolder
 * kept in the row's tag. HotMVActivity replaces the whole list through setItems, and positions map
 * straight to list indices.
 */
package phone.wobo.music.hotmv;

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

public class MvAdapter extends BaseAdapter
{

	/**
	 * Starts empty. After setItems it is the caller's list by reference and may be null, which
	 * getCount reports as zero rows.
	 */
	private List<MvItem> items = new ArrayList<MvItem>();

	private a_2 imageLoader;

	/**
	 * Clears the list held so far, adopts the new one by reference, then tells the grid to redraw.
	 */
	public void setItems(List<MvItem> items)
	{
		this.items.clear();
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		if (items == null || items.size() == 0)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A null convertView means a new row: inflate it and cache its child views in the tag so
		// recycled rows skip findViewById.
		if (convertView == null)
		{
			holder = new ViewHolder(); 
			convertView = LayoutInflater.from(appContext).inflate(R.layout.item_mv_grid3,
					null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.poster);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtName); 
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		MvItem item = items.get(position);
		holder.nameView.setText(item.getName());
		if (holder.thumbView != null)
		{
			// Loads the image through the image loader created in HotMVActivity.
			imageLoader.a(holder.thumbView, item.getThumb());
		} else
		{
			holder.thumbView.setImageResource(R.drawable.online_grid_loading_default);
		}
		return convertView;
	}

	private Context appContext;

	public MvAdapter(Context appContext, a_2 imageLoader)
	{
		super();
		this.appContext = appContext;
		this.imageLoader = imageLoader;

	}

}
