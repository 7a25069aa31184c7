/*
 * Click handler for a song row's add/check button, bound to one row position. In select mode it
 * flips that song's selected flag, swaps the button image to match and reports the new state
 * through onSelectionChanged. Outside select mode it hands the click to onAddClick.
 */
package phone.wobo.music.online;

import android.view.View;
import android.widget.ImageButton;

import phone.wobo.music.R;

class SongCheckClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final int position;

    SongCheckClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {

            if (adapter.songs.get(position).isSelected()) {
                ((ImageButton) v)
                        .setImageResource(R.drawable.btn_uncheck);
                adapter.songs.get(position).setSelected(false);
                adapter.onSelectionChanged(false);
            } else {
                ((ImageButton) v).setImageResource(R.drawable.btn_check);
                adapter.songs.get(position).setSelected(true);
                adapter.onSelectionChanged(true);
            }

        } else {
            adapter.onAddClick(v, position);
        }
    }
}
