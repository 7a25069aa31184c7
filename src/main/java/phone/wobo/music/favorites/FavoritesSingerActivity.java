/*
 * Shows the followed singers in a three-column grid, opening a singer's song page on tap and
 * offering removal on long press. onResume starts LoadSingersThread, which fills singers off the
 * main thread and posts message 1 to handler. SingerHandlerCallback then hides the loading view
 * and calls refreshView. A removal posts message 10010, which starts a new load.
 */
package phone.wobo.music.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.online.SingerSongActivity;
import phone.wobo.music.util.ImageCacheHelper;

/**
 * @description 收藏->已关注歌手
 */
public class FavoritesSingerActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Created during construction, so its messages are handled on the main thread's looper, where
	 * refreshView may touch views.
	 */
	protected Handler handler = new Handler(new SingerHandlerCallback(this));

	List<SingerFavorites> singers;
	private FavoritesAdapter adapter;
	private GridView gridView;
	private com.a.a.a_2 imageLoader;

	Context context;
	private TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grid_refresh_no);
		context = this;
		setTitleText("已关注歌手");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, so changes made on other screens show up.
		loadSingers();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	private void initViews() {
		emptyView = (TextView) findViewById(R.id.msg);
		imageLoader = ImageCacheHelper.createImageCache(context,
				R.drawable.online_grid_loading_default);
		singers = new ArrayList<SingerFavorites>();
		gridView = (GridView) findViewById(R.id.gv_rank);
		gridView.setNumColumns(3);
		// Starts with null data; refreshView supplies the list once it is loaded.
		adapter = new FavoritesAdapter(context, 
				null, imageLoader, R.layout.item_mv_grid3);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new SingerItemClickListener(this));
		gridView.setOnItemLongClickListener(new SingerItemLongClickListener(this));
	}

	final boolean loadSingers() {
		new LoadSingersThread(this).start();
		return true;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		SingerFavorites singer = singers.get(position);
		if (singer != null) {
			Intent intent = new Intent();
			intent.setClass(this, SingerSongActivity.class);
			intent.putExtra("key", singer.getKeySinger() + "");
			intent.putExtra("name", singer.getSingerName());
			intent.putExtra("singerrImg", singer.getImgUrl());
			startActivity(intent);
		}
	}

	final void refreshView() {
		// A null or empty list shows the message view instead of the grid; the adapter only
		// receives non-empty lists.
		if (singers == null || singers.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			emptyView.setText("暂无数据");
		} else {
			emptyView.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.setData(singers);
		}
	}

}
