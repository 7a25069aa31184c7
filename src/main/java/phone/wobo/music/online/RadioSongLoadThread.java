/*
 * Fetches up to RadioFrameLayout.maxItems songs for one station and offset into
 * frameLayout.currentRadioSong, then sends 4 when nothing came back or 3 so the handler plays
 * them.
 */
package phone.wobo.music.online;

class RadioSongLoadThread extends Thread {

	final RadioFrameLayout frameLayout;
	private final String offset;
	private final String fmid;

	RadioSongLoadThread(RadioFrameLayout frameLayout, String fmid, String offset) {
		this.frameLayout = frameLayout;
		this.fmid = fmid;
		this.offset = offset;
	}

	@Override
	public void run() {
		frameLayout.currentRadioSong = frameLayout.dataStore.fetchRadioSong(fmid, offset, RadioFrameLayout.maxItems);
		if (frameLayout.currentRadioSong == null) {
			frameLayout.handler.sendEmptyMessage(4);
		} else {
			frameLayout.handler.sendEmptyMessage(3);
		}
	}

}
