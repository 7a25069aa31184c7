/*
 * The singer page of the MV pager. The one-argument constructor inflates the two-grid layout,
 * shows loading and wires a four-column label grid and an MV grid. It then starts SingerLoadThread
 * and TypeLoadThread on separate threads, so they run concurrently with no fixed order of
 * completion. handler is a SingerHandler bound to this layout. It is built in the two-argument
 * constructor, so it exists before either thread starts. updateView shows the label grid or a
 * message. A label click opens SingerListActivity for that label, and an MV click plays the
 * adapter's list.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.content.Intent;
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

public class MVSingerFrameLayout extends SimpleFrameLayout implements
		AdapterView.OnItemClickListener {
	MV mv;
	TextView msgView;
	List<MVLabel> labels;
	Context context;

	MvGridAdapter mvAdapter;
	// 视图
	private GridView typeGridView;
	private GridView mvGridView;
	private LabelGridAdapter labelAdapter;
	private com.a.a.a_2 imageLoader;
	private final int pageCount = 2;
	Handler handler;

	public MVSingerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Assigned here because the one-argument constructor reaches this constructor before
		// starting any load.
		handler = new SingerHandler(this);
		this.context = context;
	}

	public MVSingerFrameLayout(Context context) {
		this(context, null);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.lay_mv_grid, this);
		labels = new ArrayList<MVLabel>();
		imageLoader = ImageCacheHelper.createImageCache(this.context,
				R.drawable.long_movie_default);
		this.progressBar.showLoading();
		initViews(view);
		loadSingers();
		// Started right after the singer load, without waiting for it; the two threads overlap.
		loadTypes();
	}

	private void loadSingers() {
		new SingerLoadThread(this).start();
	}

	private void loadTypes() {
		new TypeLoadThread(this).start();
	}

	/**
	 * Null and empty label lists both hide the label grid and show a message. Its text depends
	 * only on whether NetworkUtil reports the network closed.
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
			// The adapter gets the same list that onItemClick indexes, so a grid position maps
			// straight to its label.
			labelAdapter.setLabels(labels);
		}
	}

	private void initViews(View view) {
		typeGridView = (GridView) view.findViewById(R.id.gv_type);
		msgView = (TextView) view.findViewById(R.id.msg);
		labelAdapter = new LabelGridAdapter(context, imageLoader);
		typeGridView.setAdapter(labelAdapter);// 绑定适配器
		typeGridView.setOnItemClickListener(this);
		// Set in code to four columns; the other pages keep the layout's own column count.
		typeGridView.setNumColumns(4);

		// MV
		mvGridView = (GridView) view.findViewById(R.id.gv_mv);
		mvAdapter = new MvGridAdapter(this.context, imageLoader);
		mvGridView.setAdapter(mvAdapter);// 绑定适配器
		mvGridView.setOnItemClickListener(this);

	}

	/**
	 * 列表视频项的响应事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.gv_type) {// 分类列表
			// position indexes labels directly, and null entries are skipped.
			MVLabel label = labels.get(position);
			if (label != null) {
				Intent intent = new Intent();
				intent.setClass(context, SingerListActivity.class);
				// The id is concatenated onto an empty string, so an id of 12 travels as "12".
				// SingerListActivity reads it as key, and reads name for its title.
				intent.putExtra("key", "" + label.getId());
				intent.putExtra("name", label.getName());
				intent.putExtra("type", "singertype");
				// This needs no new-task flag when context is an activity, as it is when
				// MVMainActivity builds the page.
				context.startActivity(intent);
			}
		} else if (parent.getId() == R.id.gv_mv) {// mv列表
			// Tapping the third MV passes position 2 and the adapter's whole list to
			// MvHelper.playMvs.
			MvHelper.playMvs(context, position, mvAdapter.getPlayInfos());
		}
	}

}
