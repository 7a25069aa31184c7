/*
 * Shows a grid of hot music videos fetched through a plugin and opens the player on a tapped item.
 * onCreate wires the grid, the adapter and the pull-to-refresh view, then loadData starts a
 * LoadThread that fetches and parses JSON off the UI thread. MvHandler receives the parsed list on
 * the UI thread, stores it in mvList and calls refreshList, which either shows a message or hands
 * the list to the adapter. Pulling the footer reloads the whole list, while pulling the header
 * only ends the refresh. mvList is shared by the handler, the adapter and openPlayer, so grid
 * positions index it directly.
 */
package phone.wobo.music.hotmv;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.a.a.a_2;

import phone.wobo.music.AppConfig;
import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.util.ImageCacheHelper;
import phone.wobo.music.util.JsonSerializer;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;
import phone.wobo.music.videoplayer.PlayInfo;
import phone.wobo.music.videoplayer.Resolution;
import phone.wobo.music.videoplayer.ResolutionGroup;
import phone.wobo.music.videoplayer.WoboPlayerActivity;

public class HotMVActivity extends BaseActivity implements OnFooterRefreshListener, OnHeaderRefreshListener
{
	/**
	 * Set to the activity itself in onCreate and read by LoadThread when it builds a PluginLoader.
	 */
	Context appContext;

	private a_2 imageLoader;

	PullToRefreshView refreshView;

	private GridView gridView;

	/**
	 * MvHandler replaces this whole list on each load, and the new value may be null; refreshList
	 * treats null as empty.
	 */
	List<MvItem> mvList = new ArrayList<MvItem>();

	private TextView messageView;

	private MvAdapter adapter;

	/** LoadThread's list has come; MvHandler sets it. */
	static final int msgDataLoaded = 0x1000;

	/** MvHandler ends the pull-to-refresh. */
	static final int msgRefreshDone = 0x1002;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * Built while the activity is constructed, so its messages are handled on the UI thread;
	 * LoadThread and refreshList post to it.
	 */
	Handler handler = new MvHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.act_grid);

		gridView = (GridView) findViewById(R.id.gv_rank);
		messageView = (TextView) findViewById(R.id.msg);
		refreshView = (PullToRefreshView) findViewById(R.id.grid_pull_refresh_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		gridView.setOnItemClickListener(itemClickListener);

		// The same loader is shared with the adapter, which uses it to fill every grid thumbnail.
		imageLoader = ImageCacheHelper.createImageCache(this, R.drawable.long_movie_default);
		adapter = new MvAdapter(this, imageLoader);
		gridView.setAdapter(adapter);
		
		setTitleText(getString(R.string.wobo_music_hotmv_title));
		// MvHandler hides this once LoadThread posts msgDataLoaded.
		loadingView.showLoading();
		// This runs after the adapter is set, because the load ends in refreshList, which pushes
		// mvList into the adapter.
		loadData();
	}

	private void loadData()
	{
		new LoadThread(this).start();
	}

	/**
	 * Returns null when json is null or on any parse failure, and otherwise returns one MvItem per
	 * array element. Each element must carry all five keys as strings, because a missing key
	 * throws JSONException and discards the whole result. For example, an array of three objects
	 * yields three items, but if the third lacks "thumb" the method returns null rather than two
	 * items.
	 */
	List<MvItem> parseMvList(String json)
	{
		JSONArray jsonArray = null;
		if (json != null && json != "")
		{
			List<MvItem> items = new ArrayList<MvItem>();
			try
			{
				// The top-level value must be an array. Any other value throws ClassCastException,
				// which is caught with JSONException below.
				jsonArray = (JSONArray) new JSONTokener(json).nextValue();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					MvItem item = new MvItem();
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					item.setDate(jsonObj.getString("date"));
					item.setName(jsonObj.getString("name"));
					item.setPlayUrl(jsonObj.getString("playurl"));
					item.setSinger(jsonObj.getString("singer"));
					item.setThumb(jsonObj.getString("thumb"));
					items.add(item);
				}
			} catch (JSONException | ClassCastException e)
			{
				e.printStackTrace();
				return null;
			}
			return items;
		}
		return null;
	}

	/**
	 * Runs on the UI thread after mvList is set. With no items it hides the grid and shows why:
	 * either the network is closed or there is no data. Otherwise it shows the grid and gives the
	 * adapter mvList itself. Both paths post msgRefreshDone so that a pending pull-to-refresh
	 * finishes.
	 */
	final void refreshList()
	{
		if (mvList == null || mvList.size() == 0)
		{
			refreshView.setVisibility(View.GONE);
			if (isNetworkClosed())
				messageView.setText(getResources().getString(R.string.network_connection_is_close));
			else
				messageView.setText("暂无数据");
			messageView.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(msgRefreshDone);
			return;
		}
		refreshView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		adapter.setItems(mvList);
		handler.sendEmptyMessage(msgRefreshDone);
	}

	/**
	 * Builds one PlayInfo that carries the whole list. Each item becomes a resolution group
	 * holding a single resolution with the item's play URL, and index picks the item to start
	 * from. The player receives this PlayInfo as JSON under "video_json". For example, tapping the
	 * third of five items sends five groups with index 2.
	 */
	void openPlayer(int index)
	{
		PlayInfo info = new PlayInfo();
		info.setIndex(index);
		info.setUrl(AppConfig.playUrl);
		info.setTitle("");
		info.setReferer("");
		int count = mvList.size();
		for (int i = 0; i < count; i++)
		{
			ResolutionGroup resGroup = new ResolutionGroup();
			Resolution res = new Resolution();
			res.setName("");
			res.setUrl(mvList.get(i).getPlayUrl());
			res.setId(-1);
			resGroup.addResolution(res);
			resGroup.setName(mvList.get(i).getName());
			resGroup.setId(-1);
			resGroup.setDefaultResolution(res);
			info.addResolutionGroup(resGroup);

		}
		String json = JsonSerializer.toJson(info);

		Intent intent = new Intent();
		intent.setClass(this, WoboPlayerActivity.class);
		intent.putExtra("video_json", json);
		startActivity(intent);
	}

	/**
	 * A header pull does not reload anything; it only ends the refresh indicator.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		handler.sendEmptyMessage(msgRefreshDone);
	}

	/**
	 * A footer pull refetches with plugin index 0 and replaces mvList completely instead of
	 * appending to it.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		loadData();
	}

}
