/*
 * Ordered list of SegmentList items, with currentIndex marking the current one and an optional
 * category used in its display name. The list is created on the first addItem.
 */
package phone.wobo.music.videoplayer;

import java.util.ArrayList;
import java.util.List;

public class MediaSet {
	
	private String category;
	private int currentIndex;
	private List<SegmentList> items;
	
	public void setCategory(String category) {
		this.category = category;
	}
	
	public void setCurrentIndex(int index) {
		this.currentIndex = index;
	}
	
	public int getCurrentIndex() {
		return this.currentIndex;
	}
	
	public List<SegmentList> getItems() {
		return items;
	}
	
	public void addItem(SegmentList item) {
		if (items == null) {
			this.items = new ArrayList<SegmentList>();
		}
		items.add(item);
	}
	
	public SegmentList getCurrentItem() {
		return this.items.get(this.currentIndex);
	}
	
	/**
	 * Category "Live" with item name "Show" gives "Live Show"; a null category, or one equal to
	 * the name, gives the name alone.
	 */
	public String getDisplayName() {
		String currentName = String.valueOf(this.getCurrentItem().getName());
		if (category == null || currentName.equals(category)) {
			return currentName;
		}
		else {
			return category + " " + currentName;
		}
	}
	
	public int getItemCount() {
		return items.size();
	}
}
