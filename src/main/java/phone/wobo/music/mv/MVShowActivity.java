/*
 * Shows MVs for one key, taken from the launching intent, in a pull-to-refresh grid, a page at a
 * time. onCreate reads name, key and type, titles the screen from name, and starts ShowVideoThread
 * for page 1 when key is non-empty. showMvs replaces the grid's items and appendMvs adds a page.
 * Both rely on hasData, which sets the visible views and whether more pages can be pulled.
 * hasData, appendMvs and onFooterRefresh send msgDone to handler, a ShowHandler bound to this
 * activity.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MvHelper;
import phone.wobo.music.model.MV;
import phone.wobo.music.util.ImageCacheHelper;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;

public class MVShowActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
	private Context context;
	private GridView gridView;
	private TextView msgView;

	private com.a.a.a_2 imageLoader;
	PullToRefreshView refreshView;
	private MvGridAdapter mvAdapter;

	MV mvData;
	/**
	 * Only the first load in onCreate uses this. Later loads go through pageNum.
	 */
	private int page = 1;

	private String name;
	String key;
	String type = "";
	int pageNum = 1;

	/**
	 * Message codes used with handler; hasData, appendMvs and onFooterRefresh each send msgDone.
	 */
	static final int msgFirstPage = 0x1001, msgNextPage = 0x1002,
			msgDone = 0x1003;
	Handler handler = new ShowHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grid);

		context = this;

		initViews();

		// getExtras returns null when the intent carries no extras, so this activity must be
		// started with a Bundle.
		Bundle bu = getIntent().getExtras();
		name = bu.getString("name");
		key = bu.getString("key");
		type = bu.getString("type");

		if (null != name && !"".equals(name)) {
			this.setTitleText(name);
		}
		// With a missing or empty key nothing loads, and the screen keeps its initial views.
		if (null != key && !"".equals(key)) {
			loadingView.showLoading();
			loadData(key, page);
		}
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.gv_rank);
		msgView = (TextView) findViewById(R.id.msg);
		refreshView = (PullToRefreshView) findViewById(R.id.grid_pull_refresh_view);

		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		imageLoader = ImageCacheHelper.createImageCache(context,
				R.drawable.long_movie_default);
		mvAdapter = new MvGridAdapter(context, imageLoader);
		gridView.setAdapter(mvAdapter);
		gridView.setOnItemClickListener(this);

	}

	/**
	 * The key parameter shadows the field; onHeaderRefresh passes the field back in.
	 */
	private void loadData(String key, int pageNum) {
		new ShowVideoThread(this, key, pageNum).start();
	}

	/**
	 * Replaces the grid's list only when hasData finds items. hasData has already set the views
	 * and sent msgDone either way.
	 */
	final void showMvs() {
		if (hasData())
			mvAdapter.setPlayInfos(mvData.getList());
	}

	/**
	 * Adds the loaded page to the end. A page that failed or came back empty resets pageNum to 1
	 * and keeps the MVs already shown, with no more pages offered: a pull down reloads.
	 */
	final void appendMvs() {
		// Whenever this branch is skipped the list is non-empty, so the hasData call below always
		// takes its data path and returns true.
		if (mvData == null || mvData.getList() == null
				|| mvData.getList().size() == 0) {
			pageNum = 1;
			refreshView.setMoreData(false);
			// This is the only signal sent on the empty path, because hasData is not called there.
			handler.sendEmptyMessage(msgDone);
		} else if (hasData())
			mvAdapter.addPlayInfos(mvData.getList());
	}

	/**
	 * Has side effects on both paths: it toggles the grid and message views and always sends
	 * msgDone. With data it also sets whether more pages exist from isNextpage. On empty data it
	 * hides the grid.
	 */
	private boolean hasData() {
		if (mvData == null || mvData.getList() == null
				|| mvData.getList().size() == 0) {
			msgView.setVisibility(View.VISIBLE);
			refreshView.setVisibility(View.GONE);
			handler.sendEmptyMessage(msgDone);
			if (isNetworkClosed()) {
				msgView.setText(this.getResources().getString(
						R.string.network_connection_is_close));
			} else {
				msgView.setText("\u6682\u65e0\u6570\u636e");
			}
			return false;
		}

		else {
			// isNextpage of the most recent load decides whether a later pull up may ask for
			// another page.
			if (mvData != null && mvData.isNextpage()) {
				refreshView.setMoreData(true);
			} else {
				refreshView.setMoreData(false);
			}
			msgView.setVisibility(View.GONE);
			refreshView.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(msgDone);

		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long flag) {
		playVideo(position);
	}

	private void playVideo(int index) {
		MvHelper.playMvs(this, index, mvAdapter.getPlayInfos());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After page 1 reports a next page, pageNum becomes 2 and ShowPageRunnable runs on a new
		// thread. Otherwise only msgDone is sent and nothing loads.
		if (mvData != null && mvData.isNextpage()) {
			pageNum++;
			new Thread(new ShowPageRunnable(this)).start();
		} else {
			handler.sendEmptyMessage(msgDone);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads from page 1 through the same thread type onCreate uses. The grid is not cleared
		// before the reload starts.
		pageNum = 1;
		loadData(key, pageNum);
	}
}
