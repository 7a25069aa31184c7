/*
 * Serves two grids on the singer type page and tells them apart by the parent's view id. A tap on
 * a favorite singer opens that singer's songs, and a tap on a singer category opens its singer
 * list.
 */
package phone.wobo.music.online;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import phone.wobo.music.R;
import phone.wobo.music.model.MVLabel;
import phone.wobo.music.model.SingerFavorites;

class SingerTypeItemClickListener implements AdapterView.OnItemClickListener {


    final SingerTypeActivity activity;

    SingerTypeItemClickListener(SingerTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (parent.getId() == R.id.singer_fav_imgshow) {
            // Position indexes activity.favorites here and activity.singerTypes below, so each
            // grid must show the matching list in the same order; null entries are skipped.
            SingerFavorites favorites = activity.favorites.get(position);
            if (favorites != null) {
                Intent intent = new Intent();
                intent.setClass(activity, SingerSongActivity.class);
                // + "" turns the key into a String extra; the image URL travels under the
                // "singerrImg" key.
                intent.putExtra("key", favorites.getKeySinger() + "");
                intent.putExtra("name", favorites.getSingerName());
                intent.putExtra("singerrImg", favorites.getImgUrl());
                activity.startActivity(intent);
            }
        } else if (parent.getId() == R.id.gv_rank) {
            MVLabel label = activity.singerTypes.get(position);
            if (label != null) {
                Intent intent = new Intent();
                intent.setClass(activity, SingerActivity.class);
                intent.putExtra("key", label.getId() + "");
                intent.putExtra("name", label.getName());
                activity.startActivity(intent);
            }
        }
    }
}
