/*
 * Plain pair of a display name and an int id, with getters and setters.
 */
package phone.wobo.music.model;

/**
 * An MV singer: name and id.
 */
public class SingerDetail {
	private String name;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
