/*
 * Screen listing singer categories, with a strip of favorite singers above them. onCreate builds
 * the views and starts SingerTypeLoader, which fills singerTypes off the main thread and posts
 * message 1. showSingerTypes then shows either that list or an error text. Every onResume starts
 * FavoritesLoader, which fills favorites and posts 1001, and updateFavorites shows or hides the
 * strip from that list. Both fields are package-private because the loader threads write them
 * directly before posting to the handler.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.a.a.a_2;
import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.favorites.FavoritesAdapter;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.util.ImageCacheHelper;

public class SingerTypeActivity extends BaseActivity {

    private ListView typeList;

    private RelativeLayout favLayout;
    private GridView singerFavGrid;
    private RelativeLayout favMoreLayout;
    private RankGridAdapter typeAdapter;

    private TextView msgView;

    private a_2 imageLoader;

    Context context;
    List<MVLabel> singerTypes;

    List<SingerFavorites> favorites;
    private FavoritesAdapter favoritesAdapter;

    /**
     * One listener serves both the favorites grid and the category list, so it receives clicks
     * from either adapter view.
     */
    AdapterView.OnItemClickListener itemClickListener = new SingerTypeItemClickListener(this);

    /**
     * The handler is built during construction on the main thread, so it uses the main looper, and
     * messages posted by the loader threads are handled there.
     */
    protected Handler handler = new Handler(new SingerTypeMessageHandler(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list_singertype);

        setTitleText("歌手");

        // context must be set before initViews and the loaders run, because both read it.
        context = this;

        singerTypes = new ArrayList<MVLabel>();

        // One image cache is shared by the category adapter and by each FavoritesAdapter built in
        // updateFavorites.
        imageLoader = ImageCacheHelper.createImageCache(context, R.drawable.long_movie_default);

        loadingView.showLoading();
        // Views must exist before the load starts, because the result message updates msgView and
        // typeList.
        initViews();

        loadSingerTypes();
    }


    private void initViews() {

        typeList = (ListView) findViewById(R.id.gv_rank);
        favLayout = (RelativeLayout) findViewById(R.id.singer_fav);
        singerFavGrid = (GridView) findViewById(R.id.singer_fav_imgshow);
        favMoreLayout = (RelativeLayout) findViewById(R.id.singer_fav_more);

        // Starts empty until the first FavoritesLoader run replaces it.
        favorites = new ArrayList<SingerFavorites>();

        // Uses the list-row layout instead of RankGridAdapter's grid default.
        typeAdapter = new RankGridAdapter(context, imageLoader, R.layout.item_online_singertype_list);
        typeList.setAdapter(typeAdapter);

        msgView = (TextView) findViewById(R.id.msg);

        singerFavGrid.setOnItemClickListener(itemClickListener);
        typeList.setOnItemClickListener(itemClickListener);
        favMoreLayout.setOnClickListener(new OpenFavoritesListener(this));

    }

    private void loadSingerTypes() {
        // 本地分类
        SingerTypeLoader loader = new SingerTypeLoader(this);
        loader.start();
    }

    private void loadFavorites() {
        // 加载收藏歌手
        FavoritesLoader loader = new FavoritesLoader(this);
        loader.start();
    }

    /**
     * 更新收藏信息
     */
    final void updateFavorites() {
        // A null or empty list hides the whole favorites block. Otherwise a new adapter is built
        // on each call, since every resume reloads the list.
        if (favorites == null || favorites.size() == 0) {
            favLayout.setVisibility(View.GONE);
        } else {
            favLayout.setVisibility(View.VISIBLE);

            favoritesAdapter = new FavoritesAdapter(context, favorites, imageLoader);
            singerFavGrid.setAdapter(favoritesAdapter);
        }
    }

    /**
     * The message argument isn't read; the result comes from singerTypes as the loader left it. An
     * empty result replaces the list with the network-closed text when the network is off, and
     * with the load-failure text otherwise.
     */
    void showSingerTypes(Message msg) {
        if (singerTypes == null || singerTypes.size() == 0) {
            if (isNetworkClosed()) {
                msgView.setText(getResources().getString(
                        R.string.network_connection_is_close));
            } else {
                msgView.setText(getResources().getString(
                        R.string.data_load_failure));
            }
            msgView.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);

        } else {
            msgView.setVisibility(View.GONE);
            typeList.setVisibility(View.VISIBLE);
            typeAdapter.setLabels(singerTypes);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate and each return from
        // FavoritesSingerActivity, so the strip follows the DAO's current favorites.
        loadFavorites();
    }
}
