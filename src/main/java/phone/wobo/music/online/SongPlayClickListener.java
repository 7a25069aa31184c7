/*
 * Click handler for a row's play area. It collapses any expanded row, marks this row as selected,
 * redraws the list, and only then calls the adapter's onItemPlay hook.
 */
package phone.wobo.music.online;

import android.view.View;

class SongPlayClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    SongPlayClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.setExpandedPosition(-1);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        adapter.onItemPlay(v, position);

    }
}
