/*
 * Reads the local music list from the database off the UI thread and stores it in
 * LocalActivity.musicList. It then sends msgLoaded so that LocalHandler renders the list on the UI
 * thread.
 */
package phone.wobo.music.local;

import phone.wobo.music.database.MusicDao;

class LoadLocalThread extends Thread
{

	final LocalActivity activity;

	LoadLocalThread(LocalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.musicList = MusicDao.getLocalMusic();
		activity.handler.sendEmptyMessage(activity.msgLoaded);
	}
}
