package phone.wobo.music.videoplayer;

import java.util.List;

/**
 * Plain holder of one item's playback details. Every list setter stores the caller's list itself,
 * not a copy, so the caller's later changes show through the getters.
 */
public class MediaDetails {
	
	private String url;
	private int duration;
	private List<String> names;
	private List<String> thumbnails;
	
	private String label;
	private List<String> urls;
	
	private List<String> subtitles;
	
	private String token;
	
	private int quality;
	private int priority;
	private int flags;
	
	public void setNames(List<String> value) {
		this.names = value;
	}
	
	public List<String> getNames() {
		return this.names;
	}
	
	public void setThumbnails(List<String> value) {
		this.thumbnails = value;
	}
	
	public List<String> getThumbnails() {
		return this.thumbnails;
	}
	
	public void setUrl(String value) {
		this.url = value;
	}
	
	public String getUrl() {
		return this.url;
	}
	
	public void setDuration(int value) {
		this.duration = value;
	}
	
	public int getDuration() {
		return this.duration;
	}
	
	public void setLabel(String value) {
		this.label = value;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public void setUrls(List<String> value) {
		this.urls = value;
	}
	
	public void setSubtitles(List<String> value) {
		this.subtitles = value;
	}
	
	public List<String> getSubtitles() {
		return this.subtitles;
	}
	
	public void setToken(String value) {
		this.token = value;
	}
	
	public void setQuality(int value) {
		this.quality = value;
	}
	
	public int getQuality() {
		return this.quality;
	}
	
	public void setPriority(int value) {
		this.priority = value;
	}
	
	public int getPriority() {
		return this.priority;
	}
	
	public void setFlags(int value) {
		this.flags = value;
	}
	
	public int getFlags() {
		return this.flags;
	}
}
