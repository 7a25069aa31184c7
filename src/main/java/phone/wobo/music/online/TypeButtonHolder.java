/*
 * Holds the category-name view of one type-button row so it can be reused.
 */
package phone.wobo.music.online;

import android.widget.TextView;

/**
 * 分类按钮
 */
class TypeButtonHolder {
    TextView nameText;
}
