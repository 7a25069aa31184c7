package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

class ShowHandler extends Handler {

    final MVShowActivity activity;
    
    ShowHandler(MVShowActivity activity) {
        this.activity = activity;
    }

    /**
     * 4097 and 4098 return early, so only 4099 reaches onRefreshComplete; 4097 comes from
     * ShowVideoThread and 4098 from ShowPageRunnable.
     */
    public void handleMessage(Message message) {
      switch (message.what) {
      default:
        return;
      case 4097:
        this.activity.loadingView.hide();
        this.activity.showMvs();
        return;
      case 4098:
        this.activity.appendMvs();
        return;
      case 4099:
      }
      this.activity.refreshView.onRefreshComplete();
    }
  }
