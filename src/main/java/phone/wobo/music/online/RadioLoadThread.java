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
		// dataStore.getRadios.
		String radioStr = FileCache.readCache(frameLayout.context, "radiolocal", "json");
		if (radioStr == null || "".equals(radioStr)) {
			frameLayout.radioList = frameLayout.dataStore.getRadios(frameLayout.context);
		} else {
			frameLayout.radioList = frameLayout.dataStore.parseRadios(radioStr);
		}
		// Only null sends 2. An empty list sends 1, and the handler then shows the empty message.
		if (frameLayout.radioList == null) {
			frameLayout.handler.sendEmptyMessage(2);
		} else {
			frameLayout.handler.sendEmptyMessage(1);
		}

		frameLayout.dataStore.getRadios(frameLayout.context);
	}

}
