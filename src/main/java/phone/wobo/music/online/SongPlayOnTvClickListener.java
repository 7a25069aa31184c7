/*
 * Forwards a click on an expanded row's TV item to the adapter's onPlayOnTvClick hook, passing
 * only the row position captured at bind time.
 */
package phone.wobo.music.online;

import android.view.View;

class SongPlayOnTvClickListener implements View.OnClickListener {

    private final int position;
    final SongListAdapter adapter;

    SongPlayOnTvClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onPlayOnTvClick(position);
    }
}
