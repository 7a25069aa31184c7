/*
 * Runs on the UI thread and applies LoadThread's result: msgDataLoaded stores the list, hides the
 * loading view and redraws, while msgRefreshDone ends the pull-to-refresh.
 */
package phone.wobo.music.hotmv;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class MvHandler extends Handler
{

	final HotMVActivity activity;

	MvHandler(HotMVActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case HotMVActivity.msgDataLoaded:
			// The list is null when the fetch or the parse failed; refreshList then shows the
			// empty state.
			activity.mvList = (List<MvItem>) message.obj;
			activity.loadingView.hide();
			activity.refreshList();

			break;

		case HotMVActivity.msgRefreshDone:
			activity.refreshView.onRefreshComplete();
			break;
			default:
				break;
		}
	}
}
