/*
 * Holds one radio song's sid, name, three hash strings and length text. Of these, only name, hash
 * and time have getters here.
 */
package phone.wobo.music.model;

/**
 * A song of a radio channel, as the radio plugin lists it; time is its length in seconds, as text.
 */
public class Song {
	private int sid;
	private String name;
	private String m4ahash;
	private String hash;
	private String hash320;
	private String time;

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setM4ahash(String m4ahash) {
		this.m4ahash = m4ahash;
	}

	/**
	 * A radio MusicInfo carries this hash in its pluginPath, which PlayerService passes to
	 * RadioDataStore to get the stream URL.
	 */
	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setHash320(String hash320) {
		this.hash320 = hash320;
	}

	/**
	 * Seconds as text, so a caller has to parse it before using it as a number.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
