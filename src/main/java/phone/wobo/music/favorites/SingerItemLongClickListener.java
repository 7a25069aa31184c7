/*
 * Long-pressing a grid item opens a RemoveSingerDialog for that singer. It returns true so the
 * press is consumed and no regular click follows.
 */
package phone.wobo.music.favorites;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import phone.wobo.music.model.SingerFavorites;

class SingerItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesSingerActivity activity;

    SingerItemLongClickListener(FavoritesSingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        SingerFavorites favItem = activity.singers.get(position);
        // The same entry is passed both as the singer shown and as the one to remove.
        Dialog dialog = new RemoveSingerDialog(this, activity.context, favItem,
                favItem);
        dialog.show();

        return true;
    }
}
