/*
 * Caches a song row's child views, so SongListAdapter looks them up once at inflation and reuses
 * them from the row's tag on each recycled bind.
 */
package phone.wobo.music.online;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SongViewHolder {
    LinearLayout playLayout;
    TextView nameText;
    TextView artistText;
    ImageButton moreButton;

    LinearLayout expandableLayout;

    ImageButton addButton;

    LinearLayout favLayout;
    LinearLayout downloadLayout;
    LinearLayout playOnTvLayout;
    ImageView selectedImage;
}
