/*
 * Click handler for a row's more button; it toggles that row's expanded panel through the adapter,
 * using the position captured at bind time.
 */
package phone.wobo.music.online;

import android.view.View;

class SongMoreClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    SongMoreClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleExpand(position);
    }
}
