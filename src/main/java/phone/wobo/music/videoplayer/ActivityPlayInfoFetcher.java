package phone.wobo.music.videoplayer;

/*
 * Running within the activity, post the result to the activity
 */
class ActivityPlayInfoFetcher extends PlayInfoFetcher{
	ActivityPlayInfoFetcher(VideoPlayerActivity activity, String videoUrl, String pageUrl, String language) {
		super(videoUrl, pageUrl, language);
		this.activity = activity;
	}

	final VideoPlayerActivity activity;
	
	/**
	 * Called from the fetch thread, so the result is posted to the activity instead of being
	 * delivered here.
	 */
	@Override
	public void onResult(MediaDetails details) {
		activity.postToUi(new DeliverResultTask(this, details));
	}

}
