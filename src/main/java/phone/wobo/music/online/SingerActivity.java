/*
 * Paged list of singers for one category key, with a letter strip that filters it through
 * SingerFilterClickListener. onCreate reads the "key" and "name" extras and starts a
 * SingerLoadThread for page 1. updateView replaces the list from searchInfo and refreshList
 * appends to it, both through checkData. checkData chooses between the list and a message and sets
 * whether more pages exist. A pull up fetches the next page via SingerRefreshTask, a pull down
 * reloads page 1, and a tap opens SingerSongActivity for that singer.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a_2;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.util.ImageCacheHelper;
import phone.wobo.music.util.LetterLayout;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;

public class SingerActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		OnFooterRefreshListener, OnHeaderRefreshListener {

	LetterLayout letterLayout;
	private ListView listView;
	private Context context;
	private a_2 imageLoader;
	SearchInfo<MVLabel> searchInfo;
	private RankGridAdapter adapter;
	PullToRefreshView refreshView;
	private TextView msgView;
	String singerKey = "";
	private int page = 1;
	int currentPage = 1;
	/**
	 * Backed by SingerMessageHandler. It is created with the activity, so it runs on the main
	 * looper.
	 */
	protected Handler handler = new Handler(new SingerMessageHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_online_singerlist);
		context = this;

		searchInfo = new SearchInfo<MVLabel>();
		imageLoader = ImageCacheHelper.createImageCache(context,
				R.drawable.online_grid_loading_default);

		initViews();
		// Extras are required here; without them getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();

		singerKey = bundle.getString("key");
		String name = bundle.getString("name");
		if (name != null && !name.equals("")) {
			setTitleText(name);
		}

		if (singerKey != null && !singerKey.equals("")) {
			loadingView.showLoading();
			loadSingers(singerKey, page);
		}
	}

	private void initViews() {

		refreshView = (PullToRefreshView) findViewById(R.id.listview_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		msgView = (TextView) this.findViewById(R.id.msg);

		listView = (ListView) this.findViewById(R.id.ls_song);

		// The grid adapter is reused for a list by giving it the singer row layout.
		adapter = new RankGridAdapter(context, imageLoader,
				R.layout.item_online_singer_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		letterLayout = (LetterLayout) findViewById(R.id.lay_letter);

		letterLayout.setOnLetterClickListener(new SingerFilterClickListener(this));
	}

	void loadSingers(String key, int page) {

		SingerLoadThread t = new SingerLoadThread(this, key, page);
		t.start();
		return;
	}

	void updateView(Message msg) {

		if (checkData()) {
			adapter.setLabels(searchInfo.getList());
		}

	}

	/**
	 * Appends a later page. A page that failed or came back empty resets currentPage to 1 and
	 * keeps the singers already shown, with no more pages offered: a pull down reloads.
	 */
	final void refreshList() {

		if (searchInfo == null || searchInfo.getList() == null
				|| searchInfo.getList().size() == 0) {
			currentPage = 1;
			refreshView.setMoreData(false);
			handler.sendEmptyMessage(4098);
		} else if (checkData()) {
			adapter.addLabels(searchInfo.getList());
		}
	}

	/**
	 * Returns false when nothing arrived, after showing the network-off text or the "no data" text
	 * in place of the list. Message 4098 goes to the handler either way.
	 */
	private boolean checkData() {
		boolean flag = true;
		if (searchInfo == null || searchInfo.getList() == null
				|| searchInfo.getList().size() == 0) {
			msgView.setVisibility(ListView.VISIBLE);
			refreshView.setVisibility(ListView.GONE);
			handler.sendEmptyMessage(4098);
			if (isNetworkClosed()) {
				msgView.setText(getResources().getString(
						R.string.network_connection_is_close));
			} else {
				msgView.setText("暂无数据");
			}
			flag = false;
		} else {
			// hasNext sets whether a pull up may ask for another page.
			if (searchInfo.isHasNext()) {
				refreshView.setMoreData(true);
			} else {
				refreshView.setMoreData(false);
			}
			msgView.setVisibility(ListView.GONE);
			refreshView.setVisibility(ListView.VISIBLE);
			handler.sendEmptyMessage(4098);
		}

		return flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes the adapter's labels rather than searchInfo, so the lookup follows the list the
		// adapter holds.
		MVLabel item = adapter.getLabels().get(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(this, SingerSongActivity.class);
			// SingerSongActivity reads these three extras, including the "singerrImg" key as
			// spelled, to build its favourite record.
			intent.putExtra("key", item.getId() + "");
			intent.putExtra("name", item.getName());
			intent.putExtra("singerrImg", item.getThumb());
			startActivity(intent);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (searchInfo.isHasNext()) {
			// currentPage moves on before the task starts, for example from 2 to 3.
			currentPage++;
			new Thread(new SingerRefreshTask(this)).start();
		} else {
			refreshView.setMoreData(false);
			handler.sendEmptyMessage(4098);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull down resets paging and reloads page 1 for the same key.
		currentPage = 1;
		loadSingers(singerKey, currentPage);
	}

}
