/*
 * Holds the bit rate, file name, size, length and URL of a resolved radio song.
 * PlayerService.resolveUrl reads only the URL and hands it to MediaPlayer.
 */
package phone.wobo.music.model;

/**
 * Where a radio song plays from, as the radio plugin resolves it.
 */
public class SongPlayInfo {
	private int bitRate;
	private String fileName;
	private double fileSize;
	private int timeLength;
	private String url;

	public void setBitRate(int bitRate) {
		this.bitRate = bitRate;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
