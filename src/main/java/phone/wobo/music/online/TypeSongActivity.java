/*
 * Screen listing the songs of one category in pages, with pull-down reload and pull-up load-more.
 * The intent's key extra drives the search, and its name extra sets the title. Loads start on
 * worker threads (TypeSongLoadThread, TypeSongRefreshTask). setSongList and appendSongList read
 * the result from searchInfo and either replace or extend the rows, and each sends message 4098 to
 * the handler. currentPage holds the last page requested.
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

/**
 * 歌曲分类activity
 */
public class TypeSongActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {

    private Context context;

    private TextView msgView;
    private ListView songList;
    SongListAdapter adapter;

    /**
     * Holds the latest page result; its isHasNext decides whether pull-up offers another page.
     */
    SearchInfo<MusicInfo> searchInfo;

    PullToRefreshView refreshView;

    String keyword = "";
    /**
     * 1-based number of the last page requested. Example: after pages 1 and 2, a footer pull with
     * hasNext set moves it to 3 before the refresh task starts.
     */
    int currentPage = 1;
    /**
     * Page used for the first load in onCreate.
     */
    private int startPage = 1;

    /**
     * Built on the main thread, so its messages are handled on the main looper.
     */
    protected Handler handler = new Handler(new TypeSongHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_list);

        context = this;

        searchInfo = new SearchInfo<MusicInfo>();

        initViews();


        // Callers must start this activity with extras: key is the search keyword and name is the
        // title.
        Bundle bundle = getIntent().getExtras();
        keyword = bundle.getString("key");

        String name = bundle.getString("name");

        // A missing or empty name leaves the title unchanged.
        if (name != null && !name.equals("")) {
            setTitleText(name);
        }

        // With no keyword, no search starts and the list stays as initViews left it.
        if (keyword != null && !keyword.equals("")) {
            // 显示正在加载
            this.loadingView.showLoading();
            searchSongs(keyword, startPage);
        }

    }

    /**
     * 初始化查询界面
     */
    private void initViews() {
        msgView = (TextView) findViewById(R.id.msg);

        refreshView = (PullToRefreshView) findViewById(R.id.listview_pull_refresh_view);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        songList = (ListView) findViewById(R.id.ls_song);
        songList.setItemsCanFocus(true);

        // TypeSongMenuAdapter is a SongListAdapter, so setSongList and appendSongList feed its
        // rows through setSongs and addSongs.
        adapter = new TypeSongMenuAdapter(this, context);
        songList.setAdapter(adapter);

        songList.setOnItemClickListener(this);
    }

    /**
     * 搜索歌曲
     */
    private boolean searchSongs(String keyword, int startPage) {
        // Each call starts a new thread, and the return value is always true.
        TypeSongLoadThread loader = new TypeSongLoadThread(this, keyword, startPage);
        loader.start();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    /**
     * 设置歌曲列表
     */
    final void setSongList() {
        // An empty first page hides the pull view and shows a message: the network-closed text
        // when the network is off, and 暂无数据 otherwise.
        if (searchInfo == null || searchInfo.getList() == null || searchInfo.getList().size() == 0) {
            handler.sendEmptyMessage(4098);
            refreshView.setVisibility(View.GONE);
            msgView.setVisibility(View.VISIBLE);
            if (isNetworkClosed()) {
                msgView.setText(getResources().getString(R.string.network_connection_is_close));
            } else {
                msgView.setText("暂无数据");
            }
        } else {
            // hasNext turns pull-up loading on or off for the next footer pull.
            if (searchInfo.isHasNext()) {
                refreshView.setMoreData(true);
            } else {
                refreshView.setMoreData(false);
            }
            msgView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // Replaces the rows, dropping any earlier pages.
            adapter.setSongs(searchInfo.getList());
            handler.sendEmptyMessage(4098);
        }
    }

    /**
     * 追加歌曲列表
     */
    final void appendSongList() {
        // A page that failed or came back empty resets currentPage to 1 and keeps the rows already
        // shown, with no more pages offered: a pull down reloads.
        if (searchInfo == null || searchInfo.getList() == null || searchInfo.getList().size() == 0) {
            currentPage = 1;
            refreshView.setMoreData(false);
            handler.sendEmptyMessage(4098);
        } else {
            if (searchInfo.isHasNext()) {
                refreshView.setMoreData(true);
            } else {
                refreshView.setMoreData(false);
            }
            msgView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // Appends the new page after the rows already shown, into the list the adapter was
            // last given by setSongs.
            adapter.addSongs(searchInfo.getList());
            handler.sendEmptyMessage(4098);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // currentPage goes up before TypeSongRefreshTask starts on its own thread.
        if (searchInfo.isHasNext()) {
            currentPage++;
            new Thread(new TypeSongRefreshTask(this)).start();
        } else {
            // With no next page, the footer is turned off and message 4098 is sent without any
            // load.
            refreshView.setMoreData(false);
            handler.sendEmptyMessage(4098);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down starts over from page 1 with the same keyword, through the same path as the
        // first load.
        currentPage = 1;
        searchSongs(keyword, currentPage);
    }

}
