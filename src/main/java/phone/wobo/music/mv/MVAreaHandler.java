/*
 * Main-thread callback for MVAreaFrameLayout's handler. On what 1 it ends loading and refreshes
 * the label grid. On what 2 it fills the MV grid, but only if MvHelper.checkMvData accepts
 * layout.mv. Any other code is ignored.
 */
package phone.wobo.music.mv;

import android.os.Handler;
import android.os.Message;

import phone.wobo.music.database.MvHelper;

class MVAreaHandler implements Handler.Callback {
	final MVAreaFrameLayout layout;
	
	MVAreaHandler(MVAreaFrameLayout layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			layout.progressBar.hide();
			layout.updateView(msg);
		} else if (msg.what == 2) {
			if (MvHelper.checkMvData(layout.context, layout.mv, layout.msgView)) {
				layout.mvAdapter.setPlayInfos(layout.mv.getList());
			}
		}

		return false;
	}

}
