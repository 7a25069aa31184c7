/*
 * Caches a grid cell's poster and name views, stored as its tag.
 */
package phone.wobo.music.radio;

import android.widget.ImageView;
import android.widget.TextView;

class RadioViewHolder
{
	ImageView poster;
    TextView name;
}
