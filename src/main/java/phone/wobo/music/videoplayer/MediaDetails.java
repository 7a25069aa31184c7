/*
 * Holds the details of one media item as filled in by callers: a status string, a play list and
 * format, language and per-segment duration string lists, a user agent, a line value and several
 * integer timings. Every setter stores the passed list reference itself with no checks, so later
 * changes by the caller show through. languages and line have setters but no getters, so nothing
 * in this class reads them back.
 */
package phone.wobo.music.videoplayer;

import java.util.List;

public class MediaDetails {
	
	private String status;
	private int duration;
	private List<String> playList;
	private List<String> formats;
	
	private String userAgent;
	private List<String> languages;
	
	/**
	 * These are strings, not numbers, so any parsing of segment durations is left to the callers.
	 */
	private List<String> durationList;
	
	private String line;
	
	private int head;
	private int tail;
	private int totalTimeMillis;
	
	public void setPlayList(List<String> value) {
		this.playList = value;
	}
	
	public List<String> getPlayList() {
		return this.playList;
	}
	
	public void setFormats(List<String> value) {
		this.formats = value;
	}
	
	public List<String> getFormats() {
		return this.formats;
	}
	
	public void setStatus(String value) {
		this.status = value;
	}
	
	public String getStatus() {
		return this.status;
	}
	
	public void setDuration(int value) {
		this.duration = value;
	}
	
	public int getDuration() {
		return this.duration;
	}
	
	public void setUserAgent(String value) {
		this.userAgent = value;
	}
	
	public String getUserAgent() {
		return this.userAgent;
	}
	
	public void setLanguages(List<String> value) {
		this.languages = value;
	}
	
	public void setDurationList(List<String> value) {
		this.durationList = value;
	}
	
	public List<String> getDurationList() {
		return this.durationList;
	}
	
	public void setLine(String value) {
		this.line = value;
	}
	
	public void setHead(int value) {
		this.head = value;
	}
	
	public int getHead() {
		return this.head;
	}
	
	public void setTail(int value) {
		this.tail = value;
	}
	
	public int getTail() {
		return this.tail;
	}
	
	public void setTotalTimeMillis(int value) {
		this.totalTimeMillis = value;
	}
	
	public int getTotalTimeMillis() {
		return this.totalTimeMillis;
	}
}
