/*
 * Paged song list for one singer, plus a favourite switch. onCreate reads the key, name and image
 * extras and builds a SingerFavorites record from them. It then sets the switch icon from MusicDao
 * before starting a SingerSongLoadThread for page 1. refreshList replaces the list from searchInfo
 * and addData appends to it, both gated by checkData. Pulls either fetch the next page through
 * SingerSongRefreshTask or reload page 1. The title-bar buttons and the switch are handled by
 * separate listener classes that receive this activity.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.a_2;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.SearchInfo;
import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.util.ImageCacheHelper;
import phone.wobo.music.util.OnFooterRefreshListener;
import phone.wobo.music.util.OnHeaderRefreshListener;
import phone.wobo.music.util.PullToRefreshView;

public class SingerSongActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {

	private Context context;
	private ListView listView;
	SearchInfo<MusicInfo> searchInfo;
	SongListAdapter adapter;

	private TextView msgView;
	PullToRefreshView refreshView;

	ImageView favSwitch;
	private String singerImg;
	private a_2 imageLoader;
	private String singerName;
	SingerFavorites favorites;
	private int page = 1;
	String singerKey = "";
	int currentPage = 1;
	protected Handler handler = new Handler(new SingerSongMessageHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_singer_song);
		context = this;

		searchInfo = new SearchInfo<MusicInfo>();

		Bundle bundle = getIntent().getExtras();

		singerKey = bundle.getString("key");
		singerName = bundle.getString("name");
		singerImg = bundle.getString("singerrImg");

		// Built before initViews, which asks MusicDao whether this record is already a favourite.
		favorites = new SingerFavorites();
		favorites.setImgUrl(singerImg);
		favorites.setKeySinger(singerKey);
		favorites.setSingerName(singerName);

		imageLoader = ImageCacheHelper.createImageCache(context,
				R.drawable.online_grid_loading_default);

		initViews();

		if (singerName != null && !singerName.equals("")) {
			setTitleText(singerName);
		}

		if (singerKey != null && !singerKey.equals("")) {
			loadingView.showLoading();
			// page is still 1 here, so the first load asks for page 1.
			loadSongs(singerKey, page);
		}
	}

	/**
	 * Wires this layout's back and search buttons to listeners that hold this activity.
	 */
	@Override
	protected void initTitleBar() {
		ImageButton button = (ImageButton) findViewById(R.id.btn_back);
		button.setOnClickListener(new SingerSongBackListener(this));

		button = (ImageButton) findViewById(R.id.btn_search);
		button.setOnClickListener(new SingerSongSearchListener(this));
	}

	private void initViews() {

		favSwitch = (ImageView) findViewById(R.id.singer_fav_switch);

		msgView = (TextView) this.findViewById(R.id.msg);

		refreshView = (PullToRefreshView) findViewById(R.id.listview_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);

		listView = (ListView) findViewById(R.id.ls_song);

		listView.setItemsCanFocus(true);

		// On entry the icon shows the stored state: faved2 when the singer is already a favourite,
		// the plain fav icon otherwise.
		if (MusicDao.isSingerFavorite(favorites)) {

			favSwitch.setImageResource(R.drawable.list_btn_faved2);

		} else {
			favSwitch.setImageResource(R.drawable.list_btn_fav);
		}
		favSwitch.setOnClickListener(new SingerSongFavListener(this));

		adapter = new SingerSongMenuAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

	}

	private boolean loadSongs(String key, int page) {

		SingerSongLoadThread t = new SingerSongLoadThread(this, key, page);
		t.start();

		// Always true, whatever the load does.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	final void refreshList() {
		if (checkData()) {
			adapter.setSongs(searchInfo.getList());
		}
	}

	final void addData() {
		// A page that failed or came back empty resets currentPage to 1 and keeps the songs
		// already shown, with no more pages offered: a pull down reloads.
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
			// Empty result: the message replaces the list, its text depends on the network state,
			// and false tells callers to leave the adapter unchanged.
			msgView.setVisibility(ListView.VISIBLE);
			refreshView.setVisibility(ListView.GONE);
			handler.sendEmptyMessage(4098);
			if (this.isNetworkClosed()) {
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
			new Thread(new SingerSongRefreshTask(this)).start();
		} else {
			// On the last page no task starts, but 4098 still goes to the handler.
			refreshView.setMoreData(false);
			handler.sendEmptyMessage(4098);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads from page 1 with the same singer key.
		currentPage = 1;
		loadSongs(singerKey, currentPage);
	}

}
