/*
 * Handles taps on tag buttons: the button's tag, converted to a string, is both marked as selected
 * and passed to loadSingers, so every button needs a non-null tag.
 */
package phone.wobo.music.mv;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

class SingerTagClickListener implements OnClickListener {

    final SingerListActivity activity;

    SingerTagClickListener(SingerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button button = (Button) view;
        Object tag = button.getTag();
        String tagStr = tag.toString();
        activity.markSelected(tagStr);
        this.activity.loadSingers(tagStr);
    }

}
