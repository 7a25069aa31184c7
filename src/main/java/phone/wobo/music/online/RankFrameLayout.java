/*
 * Chart page: a grid of chart labels loaded by a RankLoadThread, started from the one-argument
 * constructor while the spinner shows. updateView swaps the grid for a message when no labels
 * arrived. A tap opens RankSongActivity with the label's id and name.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.util.ImageCacheHelper;

public class RankFrameLayout extends SimpleFrameLayout implements
		AdapterView.OnItemClickListener {

	Context context;

	private GridView gridView;

	private TextView msgView;

	private RankGridAdapter adapter;

	List<MVLabel> labelList;

	private a_2 imageLoader;

	protected Handler handler;

	/**
	 * Sets only the handler, backed by RankMessageHandler, and the context. labelList and the
	 * views come from the one-argument constructor.
	 */
	public RankFrameLayout(Context context, AttributeSet attr) {
		super(context, attr);
		handler = new Handler(new RankMessageHandler(this));
		this.context = context;
	}

	public RankFrameLayout(Context context) {
		this(context, null);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root = inflater.inflate(R.layout.lay_grid, this);

		// Starts empty, and updateView treats an empty list as a failed load.
		labelList = new ArrayList<MVLabel>();

		imageLoader = ImageCacheHelper.createImageCache(this.context,
				R.drawable.long_movie_default);

		progressBar.showLoading();

		initViews(root);

		loadLabels();

	}


	/**
	 * 排行榜子页面初始化
	 * 
	 * @param root
	 */

	private void initViews(View root) {

		msgView = (TextView) root.findViewById(R.id.msg);

		gridView = (GridView) root.findViewById(R.id.gv_rank);

		adapter = new RankGridAdapter(this.context, imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 排行榜子头布局栏加载数据
	 */
	private void loadLabels() {
		RankLoadThread thread = new RankLoadThread(this);
		thread.start();

	}

	void updateView(Message msg) {

		// Empty means failed: the message says whether the network is off or the load failed, and
		// the grid is hidden.
		if (labelList == null || labelList.size() == 0) {
			if (NetworkUtil.isNetworkClosed(context)) {
				msgView.setText(this.context.getResources().getString(
						R.string.network_connection_is_close));
			} else {
				msgView.setText(this.context.getResources().getString(
						R.string.data_load_failure));
			}
			msgView.setVisibility(TextView.VISIBLE);
			gridView.setVisibility(GridView.GONE);
		} else {
			msgView.setVisibility(TextView.GONE);
			gridView.setVisibility(GridView.VISIBLE);
			// The adapter gets the same list that onItemClick indexes, which keeps positions in
			// step.
			adapter.setLabels(labelList);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MVLabel item = labelList.get(position);
		if (item != null) {
			Intent intent = new Intent();
			intent.setClass(this.context, RankSongActivity.class);
			// RankSongActivity reads these two extras. The id is sent as text, and an empty key
			// there starts no load.
			intent.putExtra("key", item.getId() + "");
			intent.putExtra("name", item.getName());
			this.context.startActivity(intent);
		}
	}

}
