/*
 * Forwards a tap on a row's play area, with the view and the bound position, to the adapter's
 * onRowClick.
 */
package phone.wobo.music.favorites;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    PlayClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onRowClick(v, position);
    }
}
