/*
 * A search or a pull sets the page, and loadSongs fetches that page on a new thread into the
 * shared searchInfo field. handleMessage then shows or appends it on the main thread, according to
 * the message code. currentPage holds the page last asked for; a new search, a pull down or an
 * empty result resets it to 1.
 */
package phone.wobo.music.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.online.SongListAdapter;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;

/**
 * Song search: a query field in the title bar and the songs whose name or singer holds it, paged
 * like the other song lists (pull down reloads, pull up brings the next page), with the same row
 * actions. As on those lists, an empty query loads nothing.
 */
public class SearchActivity extends BaseActivity implements Handler.Callback, TextView.OnEditorActionListener,
		OnFooterRefreshListener, OnHeaderRefreshListener {
	private EditText keywordEdit;
	private TextView msgView;
	PullToRefreshView refreshView;
	SongListAdapter adapter;
	/**
	 * Starts as an empty holder with a null list and hasNext false, so a pull up before any search
	 * ends at once.
	 */
	SearchInfo<MusicInfo> searchInfo = new SearchInfo<MusicInfo>();
	/**
	 * The trimmed query of the last search. loadSongs copies it, so a page already requested keeps
	 * its query even if a new search changes this field in the meantime.
	 */
	String keyword = "";
	int currentPage = 1;
	/** 1: the first page came, 4099: a further page came. */
	Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		keywordEdit = (EditText) findViewById(R.id.edit_keyword);
		keywordEdit.setOnEditorActionListener(this);
		msgView = (TextView) findViewById(R.id.msg);
		refreshView = (PullToRefreshView) findViewById(R.id.listview_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		ListView listView = (ListView) findViewById(R.id.ls_song);
		// Lets focusable views inside a row take focus, so the row's buttons can be used.
		listView.setItemsCanFocus(true);
		adapter = new SearchSongAdapter(this);
		listView.setAdapter(adapter);
	}

	/** The back button, and the search button, which searches here. */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action starts a search, and returning true marks it as handled.
		search();
		return true;
	}

	void search() {
		keyword = keywordEdit.getText().toString().trim();
		// An empty or all-space query does nothing and leaves the current results shown.
		if (!keyword.equals("")) {
			loadingView.showLoading();
			currentPage = 1;
			loadSongs(currentPage);
		}
	}

	private void loadSongs(final int page) {
		// Copied into a final local for the anonymous thread; page is final for the same reason.
		final String key = keyword;
		new Thread() {
			@Override
			public void run() {
				searchInfo = NetworkUtil.searchSongs(key, page);
				// Page 1 gives code 1, which replaces the list; any later page gives 4099, which
				// appends.
				handler.sendEmptyMessage(page == 1 ? 1 : 4099);
			}
		}.start();
	}

	public boolean handleMessage(Message msg) {
		loadingView.hide();
		// A null result, a null list and a list of zero songs all count as empty.
		boolean empty = searchInfo == null || searchInfo.getList() == null || searchInfo.getList().size() == 0;
		if (empty && msg.what != 1) {
			// a further page that failed or came back empty keeps the songs already shown
			currentPage = 1;
			refreshView.setMoreData(false);
			refreshView.onRefreshComplete();
			return true;
		}
		// Reached for every first page, and for a later page that has songs. For example, page 1
		// with nothing found hides the list and shows the message, while page 3 with 20 songs
		// appends them and takes from hasNext whether more can be pulled.
		msgView.setVisibility(empty ? View.VISIBLE : View.GONE);
		refreshView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty) {
			currentPage = 1;
			// The message tells a closed network apart from a search that found nothing.
			msgView.setText(isNetworkClosed() ? getString(R.string.network_connection_is_close) : "暂无数据");
		} else {
			refreshView.setMoreData(searchInfo.isHasNext());
			if (msg.what == 1) {
				adapter.setSongs(searchInfo.getList());
			} else {
				adapter.addSongs(searchInfo.getList());
			}
		}
		// Ends whichever pull, header or footer, started this load.
		refreshView.onRefreshComplete();
		return true;
	}

	public void onFooterRefresh(PullToRefreshView view) {
		// Asks for the next page only when the last result said one follows; otherwise the pull
		// closes at once and no thread starts.
		if (searchInfo != null && searchInfo.isHasNext()) {
			currentPage++;
			loadSongs(currentPage);
		} else {
			refreshView.setMoreData(false);
			refreshView.onRefreshComplete();
		}
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 for the stored keyword without reading the field, so text typed since the
		// last search is not used.
		currentPage = 1;
		loadSongs(currentPage);
	}
}
