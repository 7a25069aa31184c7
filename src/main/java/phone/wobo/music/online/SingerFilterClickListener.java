/*
 * Applies a filter button's tag to the singer list: the key becomes "base,tag", and loading starts
 * again at page 1.
 */
package phone.wobo.music.online;

import android.view.View;
import android.widget.Button;

class SingerFilterClickListener implements View.OnClickListener {
    final SingerActivity activity;

    SingerFilterClickListener(SingerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String tag = ((Button) v).getTag().toString();
        activity.showToast(tag);

        // For example "12,A" with tag "B" becomes "12,B", and "12" with tag "A" becomes "12,A"; a
        // comma at index 0 counts as none.
        if (activity.singerKey.indexOf(",") > 0) {
            activity.singerKey = activity.singerKey.substring(0, activity.singerKey.indexOf(","))
                    + "," + tag;
        } else {
            activity.singerKey = activity.singerKey + "," + tag;
        }
        // 选择“全部”时去掉筛选条件
        if (tag.equals("全部")) {
            activity.singerKey = activity.singerKey.substring(0, activity.singerKey.indexOf(","));
        }
        activity.currentPage = 1;
        activity.loadSingers(activity.singerKey, activity.currentPage);

    }
}
