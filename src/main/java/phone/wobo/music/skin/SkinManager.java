package phone.wobo.music.skin;

import android.app.Activity;

/**
 * The app's skins. Only what the remote's screens call is here: applySkin shows the chosen skin
 * behind a screen. The skin chooser (SkinActivity), where a skin is chosen, is not in the build
 * yet, so none is chosen and the screens keep their own background.
 */
public class SkinManager {
	public static void applySkin(Activity activity) {
	}
}
