/*
 * Plain holder for one channel's id, name, class name, image URL and offset, all as strings, plus
 * a selected flag. Only the getters and setters shown here reach the fields.
 */
package phone.wobo.music.model;

/**
 * A radio channel of the radio plugin's list.
 */
public class Radio {
	private String fmid;
	private String fmname;
	private String classname;
	private String imgurl;
	private String offset;
	private boolean selected;

	public String getFmid() {
		return fmid;
	}

	public void setFmid(String fmid) {
		this.fmid = fmid;
	}

	public String getFmname() {
		return fmname;
	}

	public void setFmname(String fmname) {
		this.fmname = fmname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
