/*
 * Caches a category row's name label and sub-category grid for reuse.
 */
package phone.wobo.music.online;

import android.widget.TextView;

class TypeViewHolder {
	TextView nameView;
	MyGridView gridView;
}
