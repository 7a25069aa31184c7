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
		// 4096 and 4098 equal msgDataLoaded and msgRefreshDone in HotMVActivity.
		case 4096:
			activity.mvList = (List<MvItem>) message.obj;
			activity.loadingView.hide();
			activity.refreshList();

			break;

		case 4098:
			activity.refreshView.onRefreshComplete();
			break;
			default:
				break;
		}
	}
}
