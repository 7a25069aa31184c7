/*
 * Row click listener that hands the clicked view and its bound position to the adapter's
 * onDownloadClick, which FavSongAdapter overrides to start a download.
 */
package phone.wobo.music.favorites;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final int position;

    DownloadClickListener(MusicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onDownloadClick(v, position);
    }
}
