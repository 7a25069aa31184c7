/*
 * Handles the per-row button that also acts as a checkbox. In the adapter's edit mode it flips the
 * row song's selected flag and icon and reports the change; otherwise it asks the adapter to add
 * the song.
 */
package phone.wobo.music.favorites;

import android.view.View;
import android.widget.ImageButton;

import phone.wobo.music.R;

class CheckClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    CheckClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position was fixed when the row was bound, so it indexes adapter.songs as they were
        // at that time.
        if (adapter.editMode) {
            if (adapter.songs.get(position).isSelected()) {
                ((ImageButton) v).setImageResource(R.drawable.btn_uncheck);
                adapter.songs.get(position).setSelected(false);
                adapter.onEditModeChanged(false);
            } else {
                ((ImageButton) v).setImageResource(R.drawable.btn_check);
                adapter.songs.get(position).setSelected(true);
                adapter.onEditModeChanged(true);
            }
        } else {
            adapter.onAddClick(v, position);
        }
    }
}
