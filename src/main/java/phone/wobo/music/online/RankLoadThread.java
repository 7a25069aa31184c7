/*
 * Loads rank labels into frameLayout.labelList, from the cache or else from the network, and sends
 * message 1 in either case.
 */
package phone.wobo.music.online;

import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.util.FileCache;

class RankLoadThread extends Thread {

    final RankFrameLayout frameLayout;

    RankLoadThread(RankFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void run() {
        String rankStr = FileCache.read(frameLayout.context, "online", "rank");
        if (rankStr == null || rankStr.equals("")) {
            frameLayout.labelList = NetworkUtil.getRankLabels(frameLayout.context);
            frameLayout.handler.sendEmptyMessage(1);
        } else {
            frameLayout.labelList = NetworkUtil.parseRankLabels(rankStr);
            // Message 1 goes out before refreshRankLabels, so the cached labels show without
            // waiting on the network refresh.
            frameLayout.handler.sendEmptyMessage(1);
            NetworkUtil.refreshRankLabels(frameLayout.context);
        }
    }

}
