/*
 * Opens the search screen from the singer song page and first logs a "btn_search" event through
 * EventAgent.
 */
package phone.wobo.music.online;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.EventAgent;

import phone.wobo.music.search.SearchActivity;

class SingerSongSearchListener implements View.OnClickListener {

    final SingerSongActivity activity;

    SingerSongSearchListener(SingerSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventAgent.onEvent(activity.getApplicationContext(), "btn_search");
        Intent intent = new Intent();
        // The intent names SearchActivity through the application context, but the activity starts
        // it.
        intent.setClass(activity.getApplicationContext(), SearchActivity.class);
        activity.startActivity(intent);
    }
}
