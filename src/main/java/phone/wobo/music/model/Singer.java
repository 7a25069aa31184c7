/*
 * Groups SingerDetail entries under an initial and a total. Only the list can be read back;
 * initial and total have setters only.
 */
package phone.wobo.music.model;

import java.util.List;

/**
 * The MV singers under one initial.
 */
public class Singer {
	private String initial;
	private int total;
	private List<SingerDetail> list;

	public void setInitial(String initial) {
		this.initial = initial;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<SingerDetail> getList() {
		return list;
	}

	public void setList(List<SingerDetail> list) {
		this.list = list;
	}
}
