/*
 * Applies loader results on the handler's thread: message 4 hides the progress bar and redraws the
 * singer labels; message 2 passes the MV list to the grid only after MvHelper.checkMvData accepts
 * it.
 */
package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

import phone.wobo.music.database.MvHelper;

class SingerHandler extends Handler {

    final MVSingerFrameLayout layout;
    
  SingerHandler(MVSingerFrameLayout layout) {
    this.layout = layout;
  }

  public void handleMessage(Message message) {
    if (message.what == 4) {
      this.layout.progressBar.hide();
      this.layout.updateView();
    } else {
      if (message.what == 2){
          if(MvHelper.checkMvData(this.layout.context, this.layout.mv, this.layout.msgView)){
              this.layout.mvAdapter.setPlayInfos(this.layout.mv.getList());
          }
      }
    }
  }
}
