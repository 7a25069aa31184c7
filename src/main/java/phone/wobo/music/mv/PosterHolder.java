/*
 * Caches a label cell's poster view so recycled cells skip findViewById.
 */
package phone.wobo.music.mv;

import android.widget.ImageView;

class PosterHolder {

    ImageView poster;
}
