/*
 * Click handler that starts FavoritesSingerActivity with an explicit intent built from the owning
 * activity's context, passing no extras; SingerTypeActivity attaches it to its favMoreLayout.
 */
package phone.wobo.music.online;

import android.content.Intent;
import android.view.View;

import phone.wobo.music.favorites.FavoritesSingerActivity;

class OpenFavoritesListener implements View.OnClickListener {

    final SingerTypeActivity activity;

    OpenFavoritesListener(SingerTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent favIntent = new Intent();
        favIntent.setClass(activity.context, FavoritesSingerActivity.class);
        activity.startActivity(favIntent);
    }
}
