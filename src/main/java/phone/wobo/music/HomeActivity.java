/*
 * Hosts MainLayout as the whole screen, and on every resume asks it to count the local songs again
 * in the background, so the home figure follows changes made on other screens.
 */
package phone.wobo.music;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: shows the home screen, and reads the local song count again whenever the home
 * comes back to the front.
 */
public class HomeActivity extends Activity {
	private MainLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new MainLayout(this);
		setContentView(mainLayout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainLayout.loadLocalCount();
	}
}
