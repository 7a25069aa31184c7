/*
 * Id, name and thumbnail of one label; NetworkUtil fills them from a list item and decodes only
 * the name.
 */
package phone.wobo.music.model;

/**
 * A label the web API lists: an MV area, genre or version, a rank, a singer type or a singer.
 */
public class MVLabel {
	/**
	 * MvHelper.showLabel sends it on as the string extra "key".
	 */
	private int id;
	private String name;
	private String thumb;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
