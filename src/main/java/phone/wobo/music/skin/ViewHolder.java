/*
 * Caches a grid row's poster ImageView in the row's tag.
 */
package phone.wobo.music.skin;

import android.widget.ImageView;

class ViewHolder {
  ImageView poster;
}
