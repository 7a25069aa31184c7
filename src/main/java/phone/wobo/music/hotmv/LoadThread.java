package phone.wobo.music.hotmv;

/**
 * Fetches off the UI thread and hands the parsed list to the handler, which sets mvList on the UI
 * thread. mvList may become null, and refreshList then shows it as empty.
 */
class LoadThread extends Thread
{

	final HotMVActivity activity;

	LoadThread(HotMVActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.refreshView.setMoreData(false);
		String mvInfoJson = new PluginLoader(activity.appContext).fetchHotMv(0);
		activity.handler.obtainMessage(HotMVActivity.msgDataLoaded, activity.parseMvList(mvInfoJson)).sendToTarget();
	}
}
