/*
 * Click handler for one list row, holding the adapter and the row position captured at bind time.
 * Taps on the play area go to onPlayClick. The row button either toggles selection in edit mode or
 * goes to onItemClick.
 */
package phone.wobo.music.download;

import android.view.View;
import android.widget.ImageButton;

import phone.wobo.music.R;

class ItemClickListener implements View.OnClickListener {
    final DownloadListAdapter adapter;
    int position;

    public ItemClickListener(DownloadListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lay_play) {
            adapter.onPlayClick(v, position);
        } else if (v.getId() == R.id.btn_add2list) {
            // In edit mode, the icon and the song's selected flag change at once without a list
            // redraw, and onCheckChanged then lets the subclass update its count.
            if (adapter.editMode) {
                if (adapter.songs.get(position).isSelected()) {
                    ((ImageButton) v).setImageResource(R.drawable.btn_uncheck);
                    adapter.songs.get(position).setSelected(false);
                    adapter.onCheckChanged(false);
                } else {
                    ((ImageButton) v).setImageResource(R.drawable.btn_check);
                    adapter.songs.get(position).setSelected(true);
                    adapter.onCheckChanged(true);
                }
            } else {
                adapter.onItemClick(v, position);
            }
        }
    }
}
