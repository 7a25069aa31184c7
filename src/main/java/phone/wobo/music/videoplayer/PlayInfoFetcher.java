/*
 * Background thread that asks PluginLoader for media details and reports the outcome through
 * onResult, which subclasses override. onResult gets the details only when the status is ok and
 * the play list is non-empty. Otherwise, including when fetching throws, it gets null.
 */
package phone.wobo.music.videoplayer;

import java.util.List;

public class PlayInfoFetcher extends Thread {
	public PlayInfoFetcher(String videoUrl, String referer, String language) {
		this.videoUrl = videoUrl;
		this.referer = referer;
		this.language = language;
	}

	private String videoUrl;
	private String referer;
	private String language;
	
	public void run() {
		try {
			fetchPlayInfo();
		} catch (Exception e) {
			onResult(null);
			e.printStackTrace();
		}
	}

	private void fetchPlayInfo() {
		// A null or empty language falls back to "chinese".
		if (language == null || "".equals(language)){
			language = "chinese";
		}
		PluginLoader loader = new PluginLoader();
		MediaDetails details = loader.getPlayInfo(videoUrl, referer, language);
		// If the loader returns null, this call throws NullPointerException, and run turns that
		// into onResult(null).
		List<String> urls = details.getPlayList();
		// Success needs status "ok" and a non-empty play list.
		if (details.getStatus().equalsIgnoreCase("ok")
				&& urls != null && urls.size() != 0) {
			onResult(details);
		} else {
			onResult(null);
		}
	}

	/**
	 * Called on this fetching thread, not on the UI thread.
	 */
	public void onResult(MediaDetails details){}
	
}
