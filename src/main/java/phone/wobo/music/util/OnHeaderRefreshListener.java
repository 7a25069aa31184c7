/*
 * A callback with one method, which receives the PullToRefreshView whose header fired.
 */
package phone.wobo.music.util;

/**
 * Told when the list of a PullToRefreshView is pulled down from its top and let go.
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
