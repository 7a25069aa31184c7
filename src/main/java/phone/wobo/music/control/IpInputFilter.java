/*
 * Builds the whole text that the edit would produce and tests it against the pattern; null keeps
 * the edit and "" drops it. "192.168." passes, while "1234" and "1.2.3.4.5" fail.
 */
package phone.wobo.music.control;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only what can begin an IPv4 address be typed: up to four groups of up to three digits,
 * joined by dots. An edit that would leave anything else is dropped.
 */
class IpInputFilter implements InputFilter {
	final IpAdressList activity;

	IpInputFilter(IpAdressList activity) {
		this.activity = activity;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		return result.matches("\\d{0,3}(\\.\\d{0,3}){0,3}") ? null : "";
	}
}
