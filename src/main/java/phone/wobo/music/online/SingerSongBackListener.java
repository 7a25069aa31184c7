/*
 * Makes the back button on the singer song page act like the system back key.
 */
package phone.wobo.music.online;

import android.view.View;

class SingerSongBackListener implements View.OnClickListener {
    final SingerSongActivity activity;

    SingerSongBackListener(SingerSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
