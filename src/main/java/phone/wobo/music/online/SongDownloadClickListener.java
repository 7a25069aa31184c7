/*
 * Forwards a click on an expanded row's download item to the adapter's onDownloadClick hook, using
 * the row position captured at bind time.
 */
package phone.wobo.music.online;

import android.view.View;

class SongDownloadClickListener implements View.OnClickListener {

    final SongListAdapter adapter;
    private final int position;

    SongDownloadClickListener(SongListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onDownloadClick(v, position);
    }
}
