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
	
	/**
	 * Any exception still reports a null result.
	 */
	public void run() {
		try {
			fetchPlayInfo();
		} catch (Exception e) {
			onResult(null);
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty language becomes "chinese". A null result from the loader throws here and
	 * ends in onResult(null) through run.
	 */
	private void fetchPlayInfo() {
		if (language == null || "".equals(language)){
			language = "chinese";
		}
		PluginLoader playExtractor = new PluginLoader();
		MediaDetails details = playExtractor.getPlayInfo(videoUrl, referer, language);
		List<String> _urls = details.getNames();
		// Success needs status "ok" and a non-empty name list.
		if (details.getUrl().equalsIgnoreCase("ok")
				&& _urls != null && _urls.size() != 0) {
			onResult(details);
		} else {
			onResult(null);
		}
	}

	/**
	 * Runs on this thread, and subclasses decide how to hand the result on.
	 */
	public void onResult(MediaDetails url){}
	
}
