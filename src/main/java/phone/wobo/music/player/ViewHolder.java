/*
 * Holds one playlist row's views so PlayerListAdapter can reuse them.
 */
package phone.wobo.music.player;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
   TextView titleView;
   ImageView statusView;
}
