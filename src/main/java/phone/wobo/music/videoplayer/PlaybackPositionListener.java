package phone.wobo.music.videoplayer;

class PlaybackPositionListener implements PositionCallback {
	final WoboPlayerActivity activity;

	PlaybackPositionListener(WoboPlayerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both values are stored on the activity, and the gesture handler steps and seeks relative to
	 * them.
	 */
	public void onPositionChanged(long position, int duration) {
		activity.lastPosition = position;
		activity.lastDuration = duration;
	}
}
