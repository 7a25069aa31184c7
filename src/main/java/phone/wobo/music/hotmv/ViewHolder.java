/*
 * Holds a grid row's thumbnail and name views in the row's tag, so MvAdapter can refill recycled
 * rows.
 */
package phone.wobo.music.hotmv;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
	ImageView thumbView;

	TextView nameView;
}
