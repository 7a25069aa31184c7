package phone.wobo.music.videoplayer;

/**
 * One segment of a video: its media URL, its length in milliseconds and a thumbnail. The thumbnail
 * can be set but not read back.
 */
public class MediaItem {
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	private String thumb;
	private String url;
	private int duration;

}
