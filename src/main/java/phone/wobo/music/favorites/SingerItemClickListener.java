/*
 * Opens SingerSongActivity for the tapped grid item, passing the singer key as a string plus the
 * name and image URL as extras.
 */
package phone.wobo.music.favorites;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import phone.wobo.music.model.SingerFavorites;
import phone.wobo.music.online.SingerSongActivity;

class SingerItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesSingerActivity activity;

    SingerItemClickListener(FavoritesSingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Assumes the grid shows activity.singers in the same order, since refreshView supplies
        // that list to the adapter.
        SingerFavorites singer = activity.singers.get(position);
        // A null entry is skipped without opening anything.
        if (singer != null) {
            Intent intent = new Intent();
            intent.setClass(activity, SingerSongActivity.class);
            intent.putExtra("key", singer.getKeySinger() + "");
            intent.putExtra("name", singer.getSingerName());
            intent.putExtra("singerrImg", singer.getImgUrl());
            activity.startActivity(intent);
        }
    }
}
