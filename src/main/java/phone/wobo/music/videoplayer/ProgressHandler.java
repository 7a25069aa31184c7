/*
 * Message 1 hides the controller, message 2 refreshes progress and re-posts itself every second
 * while the controller shows, and message 3 seeks to arg1, then clears dragging.
 */
package phone.wobo.music.videoplayer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 处理控制栏的隐藏、进度刷新和延迟跳转消息。
 */
class ProgressHandler extends Handler{
	ProgressHandler(MediaController controller){
		this.controller = controller;
	}
	
	final MediaController controller;


    @Override
    public void handleMessage(Message msg) {  
        switch (msg.what){
        case 1:
            controller.hide();
        break;
        case 2:
            controller.updateProgress();
            if (controller.isShowing()) {
                            // Once the controller is hidden the loop stops, since nothing else
                            // here posts message 2 again.
                            sendMessageDelayed(obtainMessage(2), 1000);
            }
        break;
        case 3:
            controller.activity.seekTo(msg.arg1);   
            controller.dragging = false;
            Log.v("seekTo", msg.arg1+"");
        break;            
    default:
    break;
        }
    }

};
