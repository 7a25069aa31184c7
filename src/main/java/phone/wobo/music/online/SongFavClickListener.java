/*
 * Forwards a click on an expanded row's favorite item to the adapter's onFavClick hook, using the
 * row position captured at bind time.
 */
package phone.wobo.music.online;

import android.view.View;

class SongFavClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    SongFavClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.onFavClick(v, position);
    }
}
