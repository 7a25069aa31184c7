/*
 * Stand-in for the radio plugin (radio.wobo.plugin.jar, loaded by radio.RadioDataStore): gets the
 * radios, their songs and a song's play info from the web API stand-in (radio/*.html) and returns
 * them as RadioDataStore reads them.
 */
package tv.wobo.radio.plugin;

import tv.wobo.plugin.Upstream;

public class ParseRadio {

	/** The source this plugin serves, handed back in every call. */
	public String getSource() {
		return "wobo";
	}

	public String getHotRadioList(String source, String type) {
		return Upstream.get("radio/list.html?source=" + Upstream.enc(source) + "&type=" + Upstream.enc(type));
	}

	public String getRadionSong(String source, String fmid, String offset, int length) {
		return Upstream.decodeNames(Upstream.get("radio/songs.html?source=" + Upstream.enc(source) + "&fmid=" + Upstream.enc(fmid)
				+ "&offset=" + Upstream.enc(offset) + "&length=" + length));
	}

	public String getSongPlayInfo(String source, String hash) {
		return Upstream.get("radio/playinfo.html?source=" + Upstream.enc(source) + "&hash=" + Upstream.enc(hash));
	}
}
