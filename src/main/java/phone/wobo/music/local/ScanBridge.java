/*
 * Receives file-scan callbacks and moves the UI work onto LocalActivity's handler thread. Each
 * found file updates the loading message, and an aborted scan schedules ScanDoneRunnable one
 * second later; a finished scan does nothing here.
 */
package phone.wobo.music.local;

class ScanBridge
	implements ScanCallback
{

	final LocalActivity activity;

	ScanBridge(LocalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScanFinished()
	{
	}

	@Override
	public void onFileFound(String path)
	{
		activity.handler.post(new ScanStatusRunnable(this, path));
	}

	@Override
	public void onScanAborted()
	{
		activity.handler.postDelayed(new ScanDoneRunnable(this), 1000L);
	}
}
