package phone.wobo.music.videoplayer;

import java.util.ArrayList;
import java.util.List;

public class SegmentList {
	private String name;
	private List<MediaItem> segments;
	private int index;
	
	public void setName(String name){
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}

	public void addAllSegments(List<String> segs){
		for (String seg : segs) {
			addSegment(seg);
		}
	}
	public void addSegment(String seg){
		addSegmentDetail(seg, 0, null);
	}
	
	public SegmentList addSegmentDetail(String url, int duration, String thumb){
		if (segments == null){
			segments = new ArrayList<MediaItem> ();
		}
		MediaItem item = new MediaItem();
		item.setUrl(url);
		item.setDuration(duration);
		item.setThumb(thumb);
		segments.add(item);
		return this;
	}
	
	public MediaItem getCurrentSegment(){
		return segments.get(index);
	}

	/**
	 * Returns 0 when there are no segments; otherwise it returns the duration of segment n.
	 */
	public int getSegmentDuration(int n) {
		return segments == null || segments.size()  <= 0 ? 0 : segments.get(n).getDuration();
	}
	
	/**
	 * Sums the segments before n, counting any segment without a positive duration as segment 0's.
	 * Durations 300, 0, 200 give getDurationUpTo(3) = 800.
	 */
	public int getDurationUpTo(int n){
		int duration = 0;
		int baseDuration = getSegmentDuration(0);
		
		for (int i = 0; i < n ; i++){
			MediaItem item = segments.get(i);
			int segDuration = item.getDuration() > 0 ? item.getDuration() : baseDuration;
			duration += segDuration;
		}
		
		return duration;
	}
	
	public int getTotalDuration(){
		return getDurationUpTo(segments.size());
	}

	public int getSegmentCount() {
		return segments == null ? 0 : segments.size();
	}
	
	/**
	 * Finds the segment that contains totalDuration; stores its index
	 * in last[0] and the position in last[1]
	 * @param totalDuration */
	public void locateSegment(int totalDuration, int last[]) {
		int baseDuration = getSegmentDuration(0);
		int startDuration = 0;
		for (int i = 0; i < segments.size(); i++){
			MediaItem item = segments.get(i);
			int duration = item.getDuration() > 0 ? item.getDuration() : baseDuration;
			// With durations 300, 0, 200, a totalDuration of 650 gives last = {2, 50}. At or
			// beyond the total, last is left unchanged.
			if (totalDuration >= startDuration + duration){
				startDuration += duration;
			}else {
				//Found
				last[0] = i;
				last[1] = totalDuration;
				// For the current segment the raw value is kept instead of the offset.
				if (index != i){
					last[1] = totalDuration - startDuration;//relative to the segment start
				}
				break;
			}
		}
	}
	
}
