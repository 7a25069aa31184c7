/*
 * The genre page of the MV pager. The one-argument constructor inflates the two-grid layout, shows
 * loading, wires both adapters to a shared image loader and starts GenreLoadThread. handler is a
 * GenreHandler bound to this layout. It is created in the two-argument constructor, which the
 * one-argument constructor runs first, so it exists before the load starts. updateView shows
 * either the label grid or a network or failure message. Label clicks open through MvHelper with
 * type "type"; MV clicks play the adapter's list from the tapped position.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.os.Handler;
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

public class MVGenreFrameLayout extends SimpleFrameLayout implements
		AdapterView.OnItemClickListener {
	MV mv;
	TextView msgView;
	List<MVLabel> labels;

	MvGridAdapter mvAdapter;

	// 视图
	private GridView typeGridView;
	private GridView mvGridView;
	private LabelGridAdapter labelAdapter;
	// 类型
	String type = "type";

	Context context;
	private com.a.a.a_2 imageLoader;
	private final int pageCount = 2;
	Handler handler;// 更新视图

	public MVGenreFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new GenreHandler(this);
		this.context = context;
	}

	public MVGenreFrameLayout(Context context) {
		this(context, null);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.lay_mv_grid, this);
		labels = new ArrayList<MVLabel>();
		imageLoader = ImageCacheHelper.createImageCache(this.context,
				R.drawable.long_movie_default);
		// Loading is shown before initViews here. This works because progressBar is inherited
		// rather than being one of the views that initViews looks up.
		this.progressBar.showLoading();
		initViews(view);
		// Runs last, so every view and adapter that updateView touches already exists.
		loadGenres();

	}

	private void initViews(View view) {
		// 流派
		typeGridView = (GridView) view.findViewById(R.id.gv_type);
		msgView = (TextView) view.findViewById(R.id.msg);
		labelAdapter = new LabelGridAdapter(context, imageLoader);
		typeGridView.setAdapter(labelAdapter);// 绑定适配器
		typeGridView.setOnItemClickListener(this);

		// MV
		mvGridView = (GridView) view.findViewById(R.id.gv_mv);
		mvAdapter = new MvGridAdapter(this.context, imageLoader);
		mvGridView.setAdapter(mvAdapter);// 绑定适配器
		mvGridView.setOnItemClickListener(this);
	}

	private void loadGenres() {
		new GenreLoadThread(this).start();
	}

	/**
	 * Takes no message and reads labels as the load left them. Null and empty lists both take the
	 * message branch, and its text depends only on whether the network is reported closed.
	 */
	final void updateView() {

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
			// The adapter receives the same list object that onItemClick indexes, so a position
			// maps straight to its label.
			labelAdapter.setLabels(labels);
		}
	}

	/**
	 * 列表视频项的响应事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.gv_type) {// 分类列表
			// Tapping the first label passes labels.get(0) and "type" to MvHelper.showLabel.
			MvHelper.showLabel(context, labels.get(position), type);
		} else if (parent.getId() == R.id.gv_mv) {// mv列表
			// Tapping the third MV passes position 2 and the adapter's whole list to
			// MvHelper.playMvs.
			MvHelper.playMvs(context, position, mvAdapter.getPlayInfos());
		}
	}

}
