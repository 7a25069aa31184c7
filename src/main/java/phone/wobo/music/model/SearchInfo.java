/*
 * Generic, so any paged result type can reuse it; SearchActivity reads hasNext to decide whether a
 * pull up fetches another page.
 */
package phone.wobo.music.model;

import java.util.List;

/**
 * One page of a list the web API pages through, and whether a next page follows.
 */
public class SearchInfo<T> {
	private List<T> list;
	private boolean hasNext;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public boolean isHasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
}
