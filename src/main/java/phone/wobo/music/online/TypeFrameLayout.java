package phone.wobo.music.online;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.a.a.a_2;
import phone.wobo.music.R;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.TypeLabel;
import phone.wobo.music.util.ImageCacheHelper;

/**
 * Frame listing online types. They come from the file cache if present, otherwise from the
 * network.
 */
public class TypeFrameLayout extends SimpleFrameLayout {

    private TextView msgView;
    private ListView typeList;
    private OnlineTypeAdapter adapter;

    private a_2 imageLoader;
    Context context;
    List<TypeLabel> types;

    protected Handler handler = new Handler(new TypeLoadHandlerCallback(this));

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in.
     */
    public TypeFrameLayout(Context context) {
        // Only this constructor inflates the layout and starts loading. The XML constructor only
        // calls super and stores the context.
        this(context, null);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this frame as root, so the lay_list views become its children.
        View layout = inflater.inflate(R.layout.lay_list, this);
        types = new ArrayList<TypeLabel>();

        // Must exist before initViews, which hands it to the adapter.
        imageLoader = ImageCacheHelper.createImageCache(this.context, R.drawable.long_movie_default);

        //显示正在加载
        progressBar.showLoading();
        initViews(layout);
        // Started after initViews, because the result message updates typeList and msgView.
        loadTypes();
    }


    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context The Context the view is running in.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public TypeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    private void initViews(View layout) {
        msgView = (TextView) layout.findViewById(R.id.msg);

        typeList = (ListView) layout.findViewById(R.id.ls_song);
        // Lets focusable children inside rows take focus.
        typeList.setItemsCanFocus(true);

        adapter = new OnlineTypeAdapter(context, imageLoader);
        typeList.setAdapter(adapter);
    }

    private void loadTypes() {
        //读取本地分类
        TypeLoader loader = new TypeLoader(this);
        loader.start();
    }

    /**
     * An empty result shows the network-closed text when offline, otherwise the load-failure text.
     * msg is not read.
     */
    void showTypes(Message msg) {
        if (types == null || types.size() == 0) {

            if (NetworkUtil.isNetworkClosed(context)) {
                msgView.setText(context.getResources().getString(
                        R.string.network_connection_is_close));
            } else {
                msgView.setText(context.getResources().getString(
                        R.string.data_load_failure));
            }
            msgView.setVisibility(View.VISIBLE);
            typeList.setVisibility(View.GONE);

        } else {
            msgView.setVisibility(View.GONE);
            typeList.setVisibility(View.VISIBLE);
            adapter.setTypes(types);
        }
    }
}
