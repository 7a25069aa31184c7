/*
 * Wraps a list or scroll view between a header revealed by pulling down at the top and a footer
 * revealed by pulling up at the bottom, calling a listener to refresh or to load more. All motion
 * comes from the header's top margin: at -headerHeight the header hides above the content, toward
 * 0 it slides into view, and below -headerHeight it pushes the content up to show the footer.
 * onInterceptTouchEvent decides when a drag becomes a pull, onTouchEvent moves the margin and on
 * release starts a refresh or snaps back, and the caller ends a refresh with onRefreshComplete or
 * a matching complete method.
 */
package phone.wobo.music.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import phone.wobo.music.R;

/**
 * view for refresh and load data
 * 
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * state: pull for refresh
	 */
	private static final int STATE_PULL = 2;
	/**
	 * state: prepared for refresh
	 */
	private static final int STATE_READY = 3;
	/**
	 * state: under refreshing
	 */
	private static final int STATE_REFRESHING = 4;

	/**
	 * pulling up at the bottom for loading more data
	 */
	private static final int DIRECTION_DOWN = 0;
	/**
	 * pulling down at the top for refreshing
	 */
	private static final int DIRECTION_UP = 1;

	private View headerView;
	private View footerView;
	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;

	private int headerHeight;
	private int footerHeight;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;

	/**
	 * headerState and footerState start at 0, which matches no STATE_ constant, until the first
	 * pull updates them.
	 */
	private int headerState;
	private int footerState;
	private LayoutInflater inflater;

	private TextView lastUpdatedText;
	private SimpleDateFormat dateFormat;
	/**
	 * Raw screen Y of the last handled touch; onTouchEvent updates it on every move, so each
	 * deltaY is only the distance since the previous event.
	 */
	private int lastTouchY;
	/**
	 * Set only by shouldStartPull; its default of 0 equals DIRECTION_DOWN.
	 */
	private int pullDirection;
	/**
	 * While true, onTouchEvent consumes every event without moving the header or footer.
	 */
	private boolean locked;
	/**
	 * When false, a bottom pull shows a no-more-data notice and release never starts a footer
	 * refresh.
	 */
	private boolean hasMoreData = true;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;

	/**
	 * construction method.
	 * 
	 * @param context
	 */
	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	/**
	 * construction method.
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		// Uses the default locale and the 24-hour clock.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		// Both animations turn the arrow half a turn about its center in 250 ms and keep the end
		// rotation, so the arrow stays flipped; the header and footer arrows share these two
		// objects.
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		initHeader();
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);

		// The header is measured before any layout pass so its height is known for the hiding
		// margin.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				headerHeight);
		// A margin of minus its own height places the header just above the visible area.
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}
	
	private void initFooter(){
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				footerHeight);
		// Added after the children from XML, so it follows the content; it is shown only during a
		// bottom pull or load.
		addView(footerView, lp);
	}

	/**
	 * finish the process of inflating view.
	 */

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer can only be appended once the XML children exist, and this hook runs only for
		// views inflated from XML, so code that touches footerView or footerText relies on it
		// having run.
		initFooter();
		checkChildViews();
	}

	private void checkChildViews() {
		int count = getChildCount();
		// The children are the header, at least one view from XML and the footer, hence the
		// minimum of three.
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		}
		View view = null;
		// The loop stops before the last child, which is the footer; if several children qualify,
		// the last one found wins.
		for (int i = 0; i < count - 1; ++i) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is measured exactly; wrap or fill heights get UNSPECIFIED so the
		// view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw Y is screen-relative, so it stays comparable while the header margin shifts this
		// view's content.
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - lastTouchY;
			// Returning true takes the gesture from the child, so the following moves reach
			// onTouchEvent.
			if (shouldStartPull(deltaY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// touch events are only handled while not locked
		if (!locked) {
			int action = event.getAction();
			int y = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - lastTouchY;
				if (pullDirection == DIRECTION_UP) {
					updateHeader(deltaY);
					// hide footer
					footerView.setVisibility(View.GONE);
				} else if (pullDirection == DIRECTION_DOWN) {
					updateFooter(deltaY);
				}
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Release chooses between starting a refresh and snapping back by the margin
				// reached: with a 60 px header and 50 px footer, the header refreshes at a margin
				// of 0 or more and the footer at -110 or less.
				int topMargin = getHeaderTopMargin();
				if (pullDirection == DIRECTION_UP) {
					if (topMargin >= 0) {
						startHeaderRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				} else if (pullDirection == DIRECTION_DOWN) {
					// The footer also needs hasMoreData; otherwise the margin returns to
					// -headerHeight, which also hides the footer.
					if (Math.abs(topMargin) >= headerHeight + footerHeight
							&& hasMoreData) {
						startFooterRefresh();
					} else {
						setHeaderTopMargin(-headerHeight);
					}
				}
				break;
			}
			return super.onTouchEvent(event);
		}
		return true;
	}

	private boolean shouldStartPull(int deltaY) {
		// No new pull starts while either end is refreshing.
		if (headerState == STATE_REFRESHING || footerState == STATE_REFRESHING) {
			return false;
		}
		View firstChild;
		int top, paddingTop;
		if (adapterView != null) {
			if (deltaY > 0) {
				firstChild = adapterView.getChildAt(0);
				// An AdapterView with no child views, such as an empty list, never starts a pull.
				if (firstChild == null) {
					return false;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& firstChild.getTop() == 0) {
					pullDirection = DIRECTION_UP;
					return true;
				}
				top = firstChild.getTop();
				paddingTop = adapterView.getPaddingTop();
				// Allows 8 px of slack around the list's top padding: with paddingTop 10, a first
				// child at top 4 gives |4 - 10| = 6 and still counts as at the top.
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - paddingTop) <= 8) {
					pullDirection = DIRECTION_UP;
					return true;
				}
			} else if (deltaY < 0) {
				View lastChild = adapterView.getChildAt(adapterView
						.getChildCount() - 1);
				if (lastChild == null) {
					return false;
				}
				// At the bottom only when the final item is visible and its bottom edge lies
				// within this view's height.
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = DIRECTION_DOWN;
					return true;
				}
			}
		}
		if (scrollView != null) {
			// Also reached when an AdapterView is present but no rule above matched; the scroll
			// view is at the top when its offset is 0 and at the bottom when its content height is
			// no more than this view's height plus that offset, and a deltaY of 0 never starts a
			// pull.
			View child = scrollView.getChildAt(0);
			// top refresh
			if (deltaY > 0 && scrollView.getScrollY() == 0) {
				pullDirection = DIRECTION_UP;
				return true;
			} else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight()
					+ scrollView.getScrollY()) {
				pullDirection = DIRECTION_DOWN;
				return true;
			}
		}

		return false;
	}

	private void updateHeader(int deltaY) {
		int topMargin = scrollHeaderBy(deltaY);
		// Ready is entered once per crossing of margin 0, so the flip-up animation does not
		// restart on every move.
		if (topMargin >= 0 && headerState != STATE_READY) {
			// prepare release
			headerText.setText(R.string.pull_to_refresh_release_label);
			lastUpdatedText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
			headerState = STATE_READY;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			// prepare pull; the arrow turns back only when coming from the ready state
			if (headerState == STATE_READY) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnimation);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULL;
		}
	}

	private void updateFooter(int deltaY) {

		// A bottom pull moves the same header margin: driving it below -headerHeight pushes the
		// content up so the footer shows.
		int topMargin = scrollHeaderBy(deltaY);
		footerView.setVisibility(View.VISIBLE);
		// With no more data, the notice replaces the arrow and footerState is left as it was.
		if (!hasMoreData) {
			// no more data
			footerText.setText("没有更多数据");
			footerArrow.setVisibility(View.GONE);
		} else if (Math.abs(topMargin) >= headerHeight + footerHeight
				&& footerState != STATE_READY) {
			// prepare release
			footerText.setText(R.string.pull_to_refresh_footer_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUpAnimation);
			footerState = STATE_READY;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight) {
			if (footerState == STATE_READY) {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnimation);
			}
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
			footerState = STATE_PULL;
		}
	}

	/**
	 * moves the header by 0.3 of the drag distance, unless it is already at
	 * its limit for the current pull direction.
	 * 
	 * @param deltaY
	 * @return the header's top margin
	 */
	private int scrollHeaderBy(int deltaY) {
		// Example: a margin of -60 and a deltaY of 50 give -60 + 15 = -45. The cast truncates
		// toward zero, so with a negative margin an upward step of 3 px or less moves nothing: -60
		// - 0.9 = -60.9 becomes -60.
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		float f = (deltaY * 0.3f + lp.topMargin);
		// During a bottom pull a downward drag is ignored while the margin's magnitude is at most
		// headerHeight; during a top pull an upward drag is ignored while it is at least
		// headerHeight, which holds at the hidden position.
		if (deltaY > 0 && pullDirection == DIRECTION_DOWN
				&& Math.abs(lp.topMargin) <= headerHeight) {
			return lp.topMargin;
		}
		if (deltaY < 0 && pullDirection == DIRECTION_UP
				&& Math.abs(lp.topMargin) >= headerHeight) {
			return lp.topMargin;
		}
		lp.topMargin = (int) f;
		headerView.setLayoutParams(lp);
		invalidate();
		return lp.topMargin;
	}

	/**
	 * start header refresh and notify the header refresh listener.
	 */
	private void startHeaderRefresh() {
		headerState = STATE_REFRESHING;
		// Pinning the margin at 0 keeps the whole header in view while the listener works.
		setHeaderTopMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		// The drawable is cleared here, so onHeaderRefreshComplete has to set the arrow image
		// again.
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		// Runs before the listener, so a call to setMoreData(false) made inside onHeaderRefresh
		// holds.
		hasMoreData = true;
		if (headerListener != null) {
			// Called synchronously from touch handling; the refresh ends only when
			// onRefreshComplete or onHeaderRefreshComplete is called.
			headerListener.onHeaderRefresh(this);
		}
	}

	private void startFooterRefresh() {
		footerState = STATE_REFRESHING;
		// A margin of -(headerHeight + footerHeight) holds the content raised so the footer stays
		// fully in view, e.g. -110 for 60 and 50.
		setHeaderTopMargin(-(headerHeight + footerHeight));
		// Must follow setHeaderTopMargin, which hides the footer.
		footerView.setVisibility(View.VISIBLE);
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}

	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
		// after set, hide footer
		footerView.setVisibility(View.GONE);
		invalidate();
	}

	/**
	 * complete header refresh.
	 */
	public void onHeaderRefreshComplete() {
		// Restores the hidden margin and the arrow image cleared at refresh start, then stamps the
		// last-updated line with the current time.
		setHeaderTopMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		headerText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		headerState = STATE_PULL;
		lastUpdatedText.setText(getContext().getString(
				R.string.pull_to_refresh_header_last_update,
				dateFormat.format(new Date())));
	}

	/**
	 * complete footer refresh; when there is no more data a notice is shown.
	 */
	public void onFooterRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = STATE_PULL;
		// The footer is hidden again at rest; when hasMoreData is false, the notice set below is
		// what the footer holds until the next pull.
		footerView.setVisibility(View.GONE);

		if (!hasMoreData) {
			footerArrow.setVisibility(View.GONE);
			footerText.setText("没有更多数据");
		}

	}

	/**
	 * Sets the header refresh last updated text.
	 * 
	 * @param lastUpdated
	 */
	public void setLastUpdated(CharSequence lastUpdated) {
		// A null text hides the line rather than showing it empty.
		if (lastUpdated != null) {
			lastUpdatedText.setVisibility(View.VISIBLE);
			lastUpdatedText.setText(lastUpdated);
		} else {
			lastUpdatedText.setVisibility(View.GONE);
		}
	}

	private int getHeaderTopMargin() {
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		return lp.topMargin;
	}

	/**
	 * set header refresh listener.
	 * 
	 * @param headerListener
	 */
	public void setOnHeaderRefreshListener(
			OnHeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}

	/**
	 * set footer refresh listener.
	 * 
	 * @param footerListener
	 */
	public void setOnFooterRefreshListener(
			OnFooterRefreshListener footerListener) {
		this.footerListener = footerListener;
	}

	/**
	 * set whether more data can be loaded.
	 * 
	 * @param hasMoreData
	 */
	public void setMoreData(boolean hasMoreData) {
		// Only the flag and the text change here; with false, later bottom pulls show the notice
		// and never start a footer refresh, until a header refresh sets the flag back to true.
		this.hasMoreData = hasMoreData;
		if (hasMoreData) {
			footerText.setText(R.string.pull_to_refresh_footer_pull_label);
		} else {
			footerText.setText("没有更多数据");
		}
	}

	/**
	 * complete the header or footer refresh, depending on the last pull direction.
	 */

	public void onRefreshComplete() {
		// pullDirection defaults to DIRECTION_DOWN, so calling this before any pull completes the
		// footer.
		if (pullDirection == DIRECTION_UP) {
			onHeaderRefreshComplete();
		} else if (pullDirection == DIRECTION_DOWN) {
			onFooterRefreshComplete();
		}

	}

}
