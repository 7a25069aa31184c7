package phone.wobo.music.hotmv;

/**
 * Fetches off the UI thread. mvList may become null, and refreshList then shows it as empty.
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
		activity.mvList = activity.parseMvList(mvInfoJson);
		activity.handler.sendEmptyMessage(4096);
	}
}
