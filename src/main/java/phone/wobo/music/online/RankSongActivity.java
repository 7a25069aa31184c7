/*
 * Paged song list for one chart. onCreate reads the "key" and "name" extras and starts a
 * RankSongLoadThread for page 1. Results arrive in searchInfo: setData replaces the shown list
 * with them and addData appends them. checkData chooses between the list and a message and sets
 * whether the footer offers more pages; each outcome posts message 4098 to the RankHandler. A pull
 * up fetches the next page through RankSongRefreshTask, and a pull down reloads from page 1.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;

public class RankSongActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	private Context context;
	private ListView listView;
	SearchInfo<MusicInfo> searchInfo;
	SongListAdapter adapter;

	private TextView msgView;
	PullToRefreshView refreshView;
	private int page = 1;
	String rankKey = "";
	int currentPage = 1;

	Handler handler = new RankHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_list);
		context = this;

		searchInfo = new SearchInfo<MusicInfo>();

		initViews();
		// The activity must be started with extras, as RankFrameLayout does; without them
		// getExtras returns null and the next line throws.
		Bundle bundle = getIntent().getExtras();

		rankKey = bundle.getString("key");
		String name = bundle.getString("name");
		if (name != null && !name.equals("")) {
			setTitleText(name);
		}

		// With no key, no load starts and the loading view is not shown.
		if (rankKey != null && !rankKey.equals("")) {
			loadingView.showLoading();
			loadSongs(rankKey, page);
		}
	}

	private void initViews() {

		msgView = (TextView) this.findViewById(R.id.msg);

		listView = (ListView) findViewById(R.id.ls_song);

		refreshView = ((PullToRefreshView) findViewById(R.id.listview_pull_refresh_view));
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		listView.setItemsCanFocus(true);
		adapter = new RankSongMenuAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	private boolean loadSongs(String key, int page) {

		RankSongLoadThread t = new RankSongLoadThread(this, key, page);
		t.start();

		// Always true, whatever happens to the load.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	final void setData() {
		if (checkData()) {
			adapter.setSongs(searchInfo.getList());
		}
	}

	/**
	 * Appends a page. A page that failed or came back empty resets currentPage to 1 and keeps the
	 * songs already shown, with no more pages offered: a pull down reloads.
	 */
	final void addData() {
		if (searchInfo == null || searchInfo.getList() == null
				|| searchInfo.getList().size() == 0) {
			currentPage = 1;
			refreshView.setMoreData(false);
			handler.sendEmptyMessage(4098);
		} else if (checkData()) {
			adapter.addSongs(searchInfo.getList());
		}
	}

	private boolean checkData() {
		boolean flag = true;
		if (searchInfo == null || searchInfo.getList() == null
				|| searchInfo.getList().size() == 0) {
			// No data: show the message, hide the list, and return false so callers leave the
			// adapter as it is.
			msgView.setVisibility(ListView.VISIBLE);
			refreshView.setVisibility(ListView.GONE);
			handler.sendEmptyMessage(4098);
			if (isNetworkClosed()) {
				msgView.setText(getResources().getString(
						R.string.network_connection_is_close));
			} else {
				// The text means "no data for now".
				msgView.setText("暂无数据");
			}
			flag = false;
		} else {
			// hasNext decides whether a pull up may fetch another page.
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
	public void onFooterRefresh(PullToRefreshView view) {

		if (searchInfo.isHasNext()) {
			// currentPage moves on before the task starts, for example from 1 to 2.
			currentPage++;
			new Thread(new RankSongRefreshTask(this)).start();
		} else {
			refreshView.setMoreData(false);
			handler.sendEmptyMessage(4098);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging so the reload asks for page 1.
		currentPage = 1;
		loadSongs(rankKey, currentPage);
	}

}
