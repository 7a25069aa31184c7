/*
 * Caches a song row's child views in the row's tag, so MusicListAdapter need not look them up
 * again when it recycles the row.
 */
package phone.wobo.music.favorites;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewHolder {
	LinearLayout playLayout;
	ImageButton moreButton;
	TextView nameText;
	TextView singerText;
	LinearLayout expandableLayout;
	ImageButton addButton;
	LinearLayout favButton;
	LinearLayout downloadButton;
	LinearLayout playOnTvButton;
}
