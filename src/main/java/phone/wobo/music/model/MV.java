/*
 * Plain holder filled from a reply; only the next-page flag and the MV list are read back, and the
 * other fields have setters only.
 */
package phone.wobo.music.model;

import java.util.List;

/**
 * One page of MVs under a label, as the web API sends it.
 */
public class MV {
	private int labelid;
	private String label;
	private String picshape;
	private int total;
	private int currentpage;
	/**
	 * Whether the web API has a further page after this one.
	 */
	private boolean nextpage;
	/**
	 * May be null or empty; MvHelper.checkMvData treats both as no data.
	 */
	private List<MVPlayInfo> list;

	public void setLabelid(int labelid) {
		this.labelid = labelid;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPicshape(String picshape) {
		this.picshape = picshape;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	public boolean isNextpage() {
		return nextpage;
	}

	public void setNextpage(boolean nextpage) {
		this.nextpage = nextpage;
	}

	public List<MVPlayInfo> getList() {
		return list;
	}

	public void setList(List<MVPlayInfo> list) {
		this.list = list;
	}
}
