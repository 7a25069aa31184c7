/*
 * Caches a grid cell's poster and title views so recycled cells skip findViewById.
 */
package phone.wobo.music.mv;

import android.widget.ImageView;
import android.widget.TextView;

class MvViewHolder {

    ImageView poster;//海报
    TextView title;//名称
}
