/*
 * Worker that requests singers for one initial and the activity's singer type, parses them into
 * the activity's singer field and posts message 110 so the list is redrawn.
 */
package phone.wobo.music.mv;

import android.util.Log;

import phone.wobo.music.util.NetworkUtil;

class SingerListLoadThread extends Thread {

    final SingerListActivity activity;

    private final String initial;

    SingerListLoadThread(SingerListActivity activity, String initial) {
        this.activity = activity;
        this.initial = initial;
    }

    @Override
    public void run() {
        // Without a singer type key the request is never sent and no message is posted.
        if(this.activity.key == null || this.activity.key.equals("")){
            Log.e("获取歌手类型ID失败", "获取歌手类型ID失败");
            return ;
        }
        String url = "mv/sigerlist.html";
        url = url + "?initial=" + initial;
        url = url + "&singertype=" + this.activity.key;
        try {
            String json = NetworkUtil.request(url);
            if ("".equals(json)) {
                return;
            }
            // A reply that fails to parse sets singer to null and posts nothing.
            this.activity.singer = MvApi.parseSingers(json);
            if (this.activity.singer != null) {
                this.activity.handler.sendEmptyMessage(110);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
