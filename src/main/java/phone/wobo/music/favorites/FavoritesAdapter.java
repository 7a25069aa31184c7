/*
 * List adapter for a grid of followed singers: setData swaps the list and redraws, getView fills
 * one recycled cell per singer, and the item id is simply the position. The three-argument
 * constructor uses the item_mv_grid3 cell; any other layout must hold the same poster and txtName
 * views.
 */
package phone.wobo.music.favorites;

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
import phone.wobo.music.model.SingerFavorites;

/**
 * Followed singers, each as its poster (imgUrl) and name, in the given cell layout (poster,
 * txtName). A null list shows no cells.
 */
public class FavoritesAdapter extends BaseAdapter {
	private Context context;
	private List<SingerFavorites> singers;
	private a_2 imageLoader;
	private int layoutRes;

	public FavoritesAdapter(Context context, List<SingerFavorites> singers, a_2 imageLoader) {
		this(context, singers, imageLoader, R.layout.item_mv_grid3);
	}

	public FavoritesAdapter(Context context, List<SingerFavorites> singers, a_2 imageLoader, int layoutRes) {
		this.context = context;
		this.singers = singers;
		this.imageLoader = imageLoader;
		this.layoutRes = layoutRes;
	}

	public void setData(List<SingerFavorites> singers) {
		this.singers = singers;
		notifyDataSetChanged();
	}

	public int getCount() {
		// Only the count guards against null; getItem and getView expect a list whenever the count
		// is above zero.
		return singers == null ? 0 : singers.size();
	}

	public Object getItem(int position) {
		return singers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A reused cell keeps its views; its name and poster are set again below for the new
			// position.
			convertView = LayoutInflater.from(context).inflate(layoutRes, null);
		}
		SingerFavorites singer = singers.get(position);
		ImageView poster = (ImageView) convertView.findViewById(R.id.poster);
		// A recycled cell still shows the last singer's poster until it is replaced.
		if (singer.getImgUrl() == null || singer.getImgUrl().equals("")) {
			// Null and empty URLs both get the placeholder, and no load is started for them.
			poster.setImageResource(R.drawable.online_grid_loading_default);
		} else {
			imageLoader.a(poster, singer.getImgUrl());
		}
		((TextView) convertView.findViewById(R.id.txtName)).setText(singer.getSingerName());
		return convertView;
	}
}
