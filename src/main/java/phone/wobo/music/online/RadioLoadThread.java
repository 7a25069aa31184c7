/*
 * Loads the radio station list into frameLayout.radioList in the background, from the cache or the
 * network, and tells frameLayout.handler the result: message 2 when the list is null, message 1
 * otherwise. It then asks dataStore for the list from the network once more.
 */
package phone.wobo.music.online;

import java.util.ArrayList;

import phone.wobo.music.model.Radio;
import phone.wobo.music.util.FileCache;

class RadioLoadThread extends Thread {

	final RadioFrameLayout frameLayout;

	RadioLoadThread(RadioFrameLayout frameLayout) {
		this.frameLayout = frameLayout;
	}

	@Override
	public void run() {
		frameLayout.radioList = new ArrayList<Radio>();

		// The cached radio list comes first; a missing or empty cache falls back to
		// dataStore.fetchRadioList.
		String radioStr = FileCache.read(frameLayout.context, "radiolocal", "json");
		if (radioStr == null || "".equals(radioStr)) {
			frameLayout.radioList = frameLayout.dataStore.fetchRadioList(frameLayout.context);
		} else {
			frameLayout.radioList = frameLayout.dataStore.parseRadioList(radioStr);
		}
		// An empty but non-null list still sends 1; the handler sorts out the empty case.
		if (frameLayout.radioList == null) {
			frameLayout.handler.sendEmptyMessage(2);
		} else {
			frameLayout.handler.sendEmptyMessage(1);
		}

		frameLayout.dataStore.fetchRadioList(frameLayout.context);
	}

}
