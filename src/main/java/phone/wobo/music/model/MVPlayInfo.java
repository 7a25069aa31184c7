/*
 * Data holder for one MV from a reply; MvHelper.playMvs reads its name and url to build one player
 * group per MV.
 */
package phone.wobo.music.model;

/**
 * An MV: its page URL (which the URL plugin resolves) and what a grid shows of it.
 */
public class MVPlayInfo {
	private String definition;
	/**
	 * Becomes the name of the MV's player group.
	 */
	private String name;
	private String publishtime;
	/**
	 * Becomes the URL of the MV's single resolution in playMvs.
	 */
	private String url;
	private int mid;
	private String thumb;
	private int duration;

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
