/*
 * Turns VersionLoadThread's codes into view updates on the layout's package-private fields. It
 * handles messages on the Looper of the thread that built it, which is the main thread when the
 * layout is created there.
 */
package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

import phone.wobo.music.database.MvHelper;

class VersionHandler extends Handler {

    final MVVersionFrameLayout layout;
    
  VersionHandler(MVVersionFrameLayout layout) {
    this.layout = layout;
  }

  /**
   * Codes match VersionLoadThread: 3 means labels are ready, 2 means an MV page is ready; other
   * codes are ignored.
   */
  public void handleMessage(Message message) {
    if (message.what == 3) {
      this.layout.progressBar.hide();
      this.layout.updateView();
    } else {
      if (message.what == 2){
          // checkMvData is given mv and msgView and decides whether there is anything to show; the
          // adapter gets the MV list only when it returns true.
          if(MvHelper.checkMvData(this.layout.context, this.layout.mv, this.layout.msgView)){
              this.layout.mvAdapter.setPlayInfos(this.layout.mv.getList());
          }
      }
    }
  }
}
