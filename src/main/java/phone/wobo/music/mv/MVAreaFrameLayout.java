/*
 * A pager page that inflates a layout with two grids (labels and MVs) and starts a background
 * AreaLoadThread for the labels. The page then shows either the labels or a message. The handler's
 * MVAreaHandler callback does the updates: on what 1 it hides the progress bar and calls
 * updateView, and on what 2 it fills the MV grid from the mv field. Clicks are routed by grid id.
 * A label opens through MvHelper with type "area". An MV plays the adapter's list starting from
 * the clicked position.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.database.MvHelper;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.MV;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.online.SimpleFrameLayout;
import phone.wobo.music.util.ImageCacheHelper;

public class MVAreaFrameLayout extends SimpleFrameLayout implements
		AdapterView.OnItemClickListener {
	MV mv;
	TextView msgView;
	List<MVLabel> labels;
	Context context;

	MvGridAdapter mvAdapter;
	// 视图
	private GridView typeGridView;
	private GridView mvGridView;
	private LabelGridAdapter areaLabelAdapter;
	// 类型
	private String type = "area";

	private com.a.a.a_2 imageLoader;
	private final int pageCount = 2;
	/**
	 * Created during field initialisation, before either constructor body runs, so it exists when
	 * loadAreas starts. Handler(Callback) binds to the looper of the thread that constructs the
	 * layout.
	 */
	Handler handler = new Handler(new MVAreaHandler(this));// 更新视图

	public MVAreaFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MVAreaFrameLayout(Context context) {
		// The delegated constructor builds no views. initViews must run before loadAreas so the
		// grids and adapters exist by the time the handler calls updateView.
		this(context, null);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.lay_mv_grid, this);
		// Starts empty rather than null, so until something fills it updateView takes the empty
		// branch and shows a message.
		labels = new ArrayList<MVLabel>();
		// This single image loader is passed to both grid adapters.
		imageLoader = ImageCacheHelper.createImageCache(this.context,
				R.drawable.long_movie_default);
		initViews(view);
		this.progressBar.showLoading();
		loadAreas();
	}

	private void initViews(View view) {
		msgView = (TextView) view.findViewById(R.id.msg);
		// 地区
		typeGridView = (GridView) view.findViewById(R.id.gv_type);
		areaLabelAdapter = new LabelGridAdapter(this.context, imageLoader);
		typeGridView.setAdapter(areaLabelAdapter);// 绑定适配器
		typeGridView.setOnItemClickListener(this);

		// MV
		mvGridView = (GridView) view.findViewById(R.id.gv_mv);
		mvAdapter = new MvGridAdapter(this.context, imageLoader);
		mvGridView.setAdapter(mvAdapter);// 绑定适配器
		mvGridView.setOnItemClickListener(this);

	}

	private void loadAreas() {
		new AreaLoadThread(this).start();
	}

	/**
	 * 列表视频项的响应事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.gv_type) {// 分类列表
			// position indexes labels directly; the label grid shows this same list, handed to it
			// by updateView.
			MvHelper.showLabel(context, labels.get(position), type);
		} else if (parent.getId() == R.id.gv_mv) {// mv列表
			// Tapping the third MV passes position 2 together with the adapter's full list, so
			// playback can continue past the tapped item.
			MvHelper.playMvs(context, position, mvAdapter.getPlayInfos());
		}
	}

	/**
	 * msg is not read. A null or empty label list hides the label grid and shows one of two texts,
	 * chosen by whether NetworkUtil reports the network closed.
	 */
	void updateView(Message msg) {
		if (labels == null || labels.size() == 0) {
			if (NetworkUtil.isNetworkClosed(context)) {
				msgView.setText(context.getResources().getString(
						R.string.network_connection_is_close));
			} else {
				msgView.setText(context.getResources().getString(
						R.string.data_load_failure));
			}
			msgView.setVisibility(View.VISIBLE);
			typeGridView.setVisibility(View.GONE);

		} else {
			msgView.setVisibility(View.GONE);
			typeGridView.setVisibility(View.VISIBLE);
			areaLabelAdapter.setLabels(labels);
		}
	}

}
