package phone.wobo.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//自定义通知业务逻辑处理广播
public class MusicPlayerNotification$NotificationReceiver extends BroadcastReceiver {

	final MusicPlayerNotification owner;
	
	
	public MusicPlayerNotification$NotificationReceiver(MusicPlayerNotification owner) {
	  super();
	    this.owner = owner;
	  }

	  /**
	   * Maps the broadcasts to callback codes: exit is 3, play/pause is 1, next is 2, and any
	   * other action, such as enter, is 4. Nothing is sent while no callback is set.
	   */
	  @Override
	  public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals("com.example.notification.ServiceReceiver.exit")) {
	      // 退出
	      if(owner.callback != null) {
	        owner.callback.onNotificationAction(3);
        }	      
	    } else if (action.equals("com.example.notification.ServiceReceiver.play")) {
	      // 播放或暂停
          if(owner.callback != null) {
            owner.callback.onNotificationAction(1);
          }
	    } else if (action.equals("com.example.notification.ServiceReceiver.next")) {
	        // 下一曲
	        if (owner.callback != null) {
	          owner.callback.onNotificationAction(2);
	        }
	    } else {
          if(owner.callback != null) {
            owner.callback.onNotificationAction(4);
          }
        }
	  }

}
