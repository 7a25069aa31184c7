/*
 * Holds one song's fields behind getters and setters and flattens them into a Parcel, so a song or
 * a list of songs can ride in an Intent. writeToParcel and CREATOR must handle the same fields in
 * the same order, because a Parcel carries no field names.
 */
package phone.wobo.music.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song: local (path), online (pluginPath) or radio (hash in path and pluginPath), as fileType
 * (MusicFileType) tells. Parcelable, so that a list of songs travels in an Intent.
 */
public class MusicInfo implements Parcelable {
	private String name;
	private String artist;
	private String album;
	private String path;
	private int playTime;
	private String pluginPath;
	private String singerPoster;
	/**
	 * Compared with MusicFileType constants in PlayerService.resolveUrl to choose where the song's
	 * URL comes from.
	 */
	private int fileType;
	private int downloadState;
	private boolean selected;

	public MusicInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getPlayTime() {
		return playTime;
	}

	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	public String getPluginPath() {
		return pluginPath;
	}

	public void setPluginPath(String pluginPath) {
		this.pluginPath = pluginPath;
	}

	public String getSingerPoster() {
		return singerPoster;
	}

	public void setSingerPoster(String singerPoster) {
		this.singerPoster = singerPoster;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 0 because no field holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the wire format: name, artist, album, path, playTime, pluginPath,
	 * singerPoster, fileType, downloadState, selected. A new field must go in at the same position
	 * here and in createFromParcel.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		out.writeString(artist);
		out.writeString(album);
		out.writeString(path);
		out.writeInt(playTime);
		out.writeString(pluginPath);
		out.writeString(singerPoster);
		out.writeInt(fileType);
		out.writeInt(downloadState);
		// The boolean goes out as 1 or 0, and the reader treats any non-zero int as true.
		out.writeInt(selected ? 1 : 0);
	}

	public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
		public MusicInfo createFromParcel(Parcel in) {
			// Fields are assigned directly in write order; one read out of step would shift every
			// later value into the wrong field.
			MusicInfo info = new MusicInfo();
			info.name = in.readString();
			info.artist = in.readString();
			info.album = in.readString();
			info.path = in.readString();
			info.playTime = in.readInt();
			info.pluginPath = in.readString();
			info.singerPoster = in.readString();
			info.fileType = in.readInt();
			info.downloadState = in.readInt();
			info.selected = in.readInt() != 0;
			return info;
		}

		// Parcel uses this when it reads typed arrays; every slot starts null for the caller to
		// fill.
		public MusicInfo[] newArray(int size) {
			return new MusicInfo[size];
		}
	};
}
