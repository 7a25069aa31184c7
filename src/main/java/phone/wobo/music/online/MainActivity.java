/*
 * Builds the online library screen: three tab labels, a cursor image one third of the screen wide,
 * and a ViewPager holding the rank, type and radio pages in that order. A tap on a tab reads the
 * page number from the tab's tag and moves the pager to that page. Page changes go to a
 * TabAnimationListener. onCreate sets the layout first because each init step looks up its views
 * in it.
 */
package phone.wobo.music.online;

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

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private ViewPager viewPager;// 用来放置界面切换
	private List<View> pages;// 用来存放Views

	private TextView tab1Text, tab2Text, tab3Text;
	@Override
	public void onClick(View v) {

		// The tag must hold the page number as text, 0 to 2 for the three pages; a null tag or
		// non-numeric text throws here.
		int index = Integer.parseInt(v.getTag().toString());
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_online_main);
		setTitleText("乐库");

		initTabs();
		initCursor();
		initViewPager();

	}

	private void initTabs()
	{
		tab1Text = (TextView) this.findViewById(R.id.text1);
		tab2Text = (TextView) this.findViewById(R.id.text2);
		tab3Text = (TextView) this.findViewById(R.id.text3);

		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab3Text.setOnClickListener(this);

	}

	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.vPager);

		// 1 创建View的list

		pages = new ArrayList<View>();

		RadioFrameLayout radioPage = new RadioFrameLayout(this);

		pages.add(new RankFrameLayout(this));
		pages.add(new TypeFrameLayout(this));
		pages.add(radioPage);

		// The radio page receives the activity's player service manager, which its playMusic uses
		// to set the playlist.
		radioPage.setServiceManager(serviceManager);

		// 2 创建适配器

		viewPager.setAdapter(new ViewPagerAdapter(pages));

		// 初始化当前页面

		viewPager.setCurrentItem(0);

		// 页面变化时间监听

		viewPager.setOnPageChangeListener(new TabAnimationListener(this));

	}

	private int currentIndex = 0;
	ImageView cursor;
	int cursorWidth;

	// 初始化游标项
	private void initCursor() {

		cursor = (ImageView) findViewById(R.id.cursor);
		// 获取屏幕分辨率,得到屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// For example, a 1080-pixel-wide screen gives a 360-pixel cursor, the width of one tab.
		cursorWidth = dm.widthPixels / 3;// 游标宽度正好是屏幕的1/3

		ViewGroup.LayoutParams cursorLayoutParams = cursor.getLayoutParams();
		cursorLayoutParams.width = cursorWidth;// 设置游标宽度
		cursor.setLayoutParams(cursorLayoutParams);

		// 初始化, 游标的偏移位置设置为0.
		currentIndex = 0;
		Matrix matrix = new Matrix();
		matrix.postTranslate(currentIndex, 0);
		cursor.setImageMatrix(matrix);// 设置初始位置
	}

	int pageIndex = 0;

}
