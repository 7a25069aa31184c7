package phone.wobo.music.videoplayer;

/*
 * Pass back the play info to the activity
 */
class DeliverResultTask implements Runnable {
	final  ActivityPlayInfoFetcher owner;
	private  final MediaDetails result;
	DeliverResultTask(ActivityPlayInfoFetcher owner, MediaDetails result ){
		this.owner = owner;
		this.result = result;
	}
	/**
	 * The result is null when the fetch failed or returned no playlist.
	 */
	public void run(){
		owner.activity.onVideoInfoReady(result);
	}
}
