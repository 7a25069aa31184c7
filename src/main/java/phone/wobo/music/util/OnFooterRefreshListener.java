/*
 * A callback with one method, which receives the PullToRefreshView whose footer fired.
 */
package phone.wobo.music.util;

/**
 * Told when the list of a PullToRefreshView is pulled up from its bottom and let go.
 */
public interface OnFooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
