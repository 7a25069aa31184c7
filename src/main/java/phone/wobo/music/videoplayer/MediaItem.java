package phone.wobo.music.videoplayer;

/**
 * Holds a path, title and position. The path can be set but not read back.
 */
public class MediaItem {
	public void setPath(String path) {
		this.path = path;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	private String path;
	private String title;
	private int position;

}
