/*
 * Passes its bound row position to the adapter's onPlayOnTvClick, which FavSongAdapter overrides
 * to play the list on the TV from that position.
 */
package phone.wobo.music.favorites;

import android.view.View;

class PlayOnTvClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    PlayOnTvClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onPlayOnTvClick(position);
    }
}
