package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

class ShowHandler extends Handler {

    final MVShowActivity activity;
    
    ShowHandler(MVShowActivity activity) {
        this.activity = activity;
    }

    /**
     * msgFirstPage and msgNextPage return early, so only msgDone reaches onRefreshComplete;
     * msgFirstPage comes from ShowVideoThread and msgNextPage from ShowPageRunnable.
     */
    public void handleMessage(Message message) {
      switch (message.what) {
      default:
        return;
      case MVShowActivity.msgFirstPage:
        this.activity.loadingView.hide();
        this.activity.showMvs();
        return;
      case MVShowActivity.msgNextPage:
        this.activity.appendMvs();
        return;
      case MVShowActivity.msgDone:
      }
      this.activity.refreshView.onRefreshComplete();
    }
  }
