package phone.wobo.music.player;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Pixels on this screen for a length in dp, rounded.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
