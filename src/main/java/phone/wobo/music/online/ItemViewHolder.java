/*
 * Holds one row's title text view and icon image view for reuse.
 */
package phone.wobo.music.online;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView title;
    ImageView icon;
}
