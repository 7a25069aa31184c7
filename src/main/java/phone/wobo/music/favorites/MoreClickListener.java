/*
 * Passes its bound row position to the adapter's onMoreClick, which expands that row's action
 * panel or collapses it if it is already open.
 */
package phone.wobo.music.favorites;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    MoreClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onMoreClick(position);
    }
}
