/*
 * Names a category and keeps its sub-categories as MVLabel entries, the same label type
 * MVVersionFrameLayout lists.
 */
package phone.wobo.music.model;

import java.util.List;

/**
 * An online song category with its sub-categories.
 */
public class TypeLabel {
	private String name;
	private List<MVLabel> sublist;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MVLabel> getSublist() {
		return sublist;
	}

	public void setSublist(List<MVLabel> sublist) {
		this.sublist = sublist;
	}
}
