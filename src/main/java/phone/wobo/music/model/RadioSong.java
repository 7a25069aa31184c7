/*
 * Pairs a channel id with a batch of Song entries and the offset string for the following request;
 * nothing here checks that the songs belong to that channel.
 */
package phone.wobo.music.model;

import java.util.List;

/**
 * One batch of a radio channel's songs, and the offset to ask for the next batch with.
 */
public class RadioSong {
	private String fmid;
	private String offset;
	private List<Song> songlist;

	public String getFmid() {
		return fmid;
	}

	public void setFmid(String fmid) {
		this.fmid = fmid;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public List<Song> getSonglist() {
		return songlist;
	}

	public void setSonglist(List<Song> songlist) {
		this.songlist = songlist;
	}
}
