package phone.wobo.music.videoplayer;

import java.util.LinkedHashMap;
import java.util.Map;

public class ResolutionGroup{
	private int id;
	private String name;
	private Map<String, Resolution> resolutions;
	private Resolution defaultResolution;

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * A later resolution with the same name replaces the earlier map entry but keeps its original
	 * position. The default stays the first object added.
	 */
	public void addResolution(Resolution res) {
		if (resolutions == null){
			resolutions = new LinkedHashMap<String, Resolution>();
		}
		resolutions.put(res.getName(), res);
		
		if (defaultResolution == null){
			// the first added resolution becomes the default
			defaultResolution = res;
		}
	}
	
	public Resolution getDefaultResolution(){
		return defaultResolution;
	}
	
	public void setDefaultResolution(Resolution resolution){
		defaultResolution = resolution;
	}
}
