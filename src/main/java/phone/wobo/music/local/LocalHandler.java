/*
 * Updates LocalActivity's song list UI on the UI thread. msgLoaded renders the list that
 * LoadLocalThread already stored, and shows a no-songs message with a zero count when the list is
 * empty. msgScanDone queries local music again after a scan, recomputes songCount, then shows
 * either the empty state or the list with its count. Any other message goes to the base Handler.
 */
package phone.wobo.music.local;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import phone.wobo.music.R;

class LocalHandler extends Handler
{

	final LocalActivity activity;

	LocalHandler(LocalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message)
	{
		if (message.what == activity.msgLoaded)
		{
			if (activity.musicList == null || activity.musicList.size() == 0)
			{
				TextView msgView = (TextView) activity.findViewById(R.id.msg);
				msgView.setText("没有本地歌曲");
				msgView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.countView.setText("0首歌曲");
			} else if (activity.songCount != null && !activity.songCount.equals("0"))
			{
				activity.countView.setText(activity.songCount + "首歌曲");
				activity.countView.setVisibility(View.VISIBLE);
			}
			activity.adapter.setSongs(activity.musicList);
		} else if (message.what == activity.msgScanDone)
		{
			activity.musicList.clear();
			activity.musicList = activity.queryLocalMusic();
			// songCount is kept as a string, e.g. "12", which becomes the label "12首歌曲".
			activity.songCount = String.valueOf(activity.musicList.size());
			if (activity.musicList == null || activity.musicList.size() == 0)
			{
				TextView msgView = (TextView) activity.findViewById(R.id.msg);
				msgView.setText("没有本地歌曲");
				msgView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.countView.setText("0首歌曲");
			} else
			{
				((TextView) activity.findViewById(R.id.msg)).setVisibility(View.GONE);
				// A non-empty result hides the empty state, shows the count, hides the loading
				// view and reveals the list layout.
				activity.emptyView.setVisibility(View.GONE);
				if (activity.songCount != null && !activity.songCount.equals("0"))
				{
					activity.countView.setText(activity.songCount + "首歌曲");
					activity.countView.setVisibility(View.VISIBLE);
				}
				activity.loadingView.hide();
				activity.adapter.setSongs(activity.musicList);
				activity.listLayout.setVisibility(View.VISIBLE);
			}
		} else
		{
			super.handleMessage(message);
		}
	}
}
