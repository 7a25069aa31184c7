/*
 * Hosts four MV pages in a ViewPager, with a row of four tab labels and a cursor image beneath
 * them. onCreate sets the layout and title, then wires the tabs, sizes the cursor and builds the
 * pages, in that order. A tab click parses the tab's view tag as a page index and switches the
 * pager. Page changes go to a TabSlideListener created with this activity.
 */
package phone.wobo.music.mv;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.online.ViewPagerAdapter;

public class MVMainActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private List<View> pages;// 页面集合
	private ViewPager viewPager;
	private TextView areaTab;
	private TextView genreTab;
	private TextView versionTab;
	private TextView singerTab;
	ImageView cursor;
	int cursorWidth;

	/**
	 * Starts at 0, matching setCurrentItem(0) in initPager.
	 */
	int currentIndex = 0;// 当前页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mv_main);
		this.setTitleText("MV");

		context = this;
		this.initTabs();
		this.initCursor();
		this.initPager();
	}

	private void initTabs() {
		areaTab = (TextView) findViewById(R.id.mv_area);
		genreTab = (TextView) findViewById(R.id.mv_genre);
		versionTab = (TextView) findViewById(R.id.mv_feature);
		singerTab = (TextView) findViewById(R.id.mv_singer);

		areaTab.setOnClickListener(this);
		genreTab.setOnClickListener(this);
		versionTab.setOnClickListener(this);
		singerTab.setOnClickListener(this);
	}

	/**
	 * 初始化光标
	 */
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One quarter of the screen width, one slot per tab: on a 1080-pixel-wide screen the
		// cursor is 270 pixels wide.
		cursorWidth = dm.widthPixels / 4;// 获取分辨率宽度

		ViewGroup.LayoutParams layoutParams = cursor
				.getLayoutParams();
		layoutParams.width = cursorWidth;
		cursor.setLayoutParams(layoutParams);

		Matrix matrix = new Matrix();
		// A zero translation leaves the identity matrix, so the cursor image starts with no
		// offset.
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix); // 设置初始位置
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.mv_vPager);
		pages = new ArrayList<View>();
		// The list order fixes the index each tab's tag must parse to, from 0 for area through 3
		// for singer. The area, genre and singer pages start loading in their constructors, so
		// they load when the activity is created, not when first shown.
		pages.add(new MVAreaFrameLayout(context));
		pages.add(new MVGenreFrameLayout(context));
		pages.add(new MVVersionFrameLayout(context));
		pages.add(new MVSingerFrameLayout(context));
		viewPager.setAdapter(new ViewPagerAdapter(pages));// 设置页面适配器
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabSlideListener(this));// 设置页卡变化监听器
	}

	@Override
	public void onClick(View v) {
		// Every tab must carry an integer-string tag. A missing tag fails on toString and a
		// non-numeric one fails in parseInt. For example, tag "2" selects the third page.
		int i = Integer.parseInt(v.getTag().toString());
		viewPager.setCurrentItem(i);
	}
}
