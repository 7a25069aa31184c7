/*
 * Holds one playable title: its name, referer, URL, index, the fetched MediaDetails and an ordered
 * list of resolution groups. The index field also serves as the position of the current group.
 * getCurrentGroup and getDisplayTitle therefore need setIndex to hold a valid group position.
 */
package phone.wobo.music.videoplayer;

import java.util.ArrayList;
import java.util.List;

public class PlayInfo{
	private int index;
	private String title;
	private String referer;
	private String url;
	private MediaDetails mediaInfo;

	/**
	 * Created on the first addResolutionGroup call; until then the group getters throw
	 * NullPointerException.
	 */
	private List<ResolutionGroup> resolutionGroups;
	private String subtitle;
	
	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}
	
	public void setReferer(String referer){
		this.referer = referer;
	}

	public String getUrl(){
		return url;
	}
	
	public void setUrl(String url){
		 this.url = url;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setIndex(int index){
		this.index = index;
	}
	public int getIndex(){
		return index;
	}

	public void setMediaInfo(MediaDetails mediaInfo) {
		this.mediaInfo = mediaInfo;
	}
	
	public MediaDetails getMediaInfo(){
		return mediaInfo;
	}
	
	public void addResolutionGroup(ResolutionGroup resolutionGroup){
		if (resolutionGroups == null){
			resolutionGroups = new ArrayList<ResolutionGroup>();
		}
		resolutionGroups.add(resolutionGroup);
	}
	
	public String getGroupName( int groupIndex ){
		return resolutionGroups.get( groupIndex ).getName();
	}
	
	public ResolutionGroup getCurrentGroup(){
		// Uses index as the list position, so an index outside 0 to size-1 throws
		// IndexOutOfBoundsException.
		return resolutionGroups.get(index);
	}
	
	public int getGroupCount(){
		return resolutionGroups.size();
	}

	/**
	 * A null title gives "null <group name>". A title equal to
	 * the group name is not repeated.
	 */
	public String getDisplayTitle() {
		if (title != null && title.equals(getCurrentGroup().getName())){
			return title;
		}else {
			return title + " " + getCurrentGroup().getName();
		}
	}
}
