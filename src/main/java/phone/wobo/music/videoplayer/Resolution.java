package phone.wobo.music.videoplayer;

/**
 * Plain holder for one resolution choice: an id, a name that ResolutionGroup uses as its map key,
 * and the stream URL.
 */
public class Resolution{
	private int id;
	private String name;
	private String url;
	
	public void setId(int id){
		this.id = id;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setUrl(String url){
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
}
