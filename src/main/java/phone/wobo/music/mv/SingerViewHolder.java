/*
 * Caches a singer row's text view so recycled rows skip findViewById.
 */
package phone.wobo.music.mv;

import android.widget.TextView;

class SingerViewHolder {
    
    TextView title;//名称
    
}
