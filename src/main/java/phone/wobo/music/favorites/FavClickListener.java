/*
 * Row click listener that passes its bound position to the adapter's onFavClick, which
 * FavSongAdapter overrides to toggle that song's favorite state.
 */
package phone.wobo.music.favorites;

import android.view.View;

class FavClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    FavClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onFavClick(position);
    }
}
