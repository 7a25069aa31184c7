/*
 * Caches one list row's child views in the row's tag, so DownloadListAdapter.getView looks them up
 * only once per inflated row.
 */
package phone.wobo.music.download;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    LinearLayout playLayout;
    ImageButton addButton;
    TextView stateView;
    TextView singerView;
}
