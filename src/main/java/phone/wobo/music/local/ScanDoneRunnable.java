/*
 * Runs one second after a scan abort. It hides the loading view and, half a second later, sends
 * msgScanDone so that LocalHandler queries and shows the songs.
 */
package phone.wobo.music.local;

class ScanDoneRunnable
		implements Runnable
{

	final ScanBridge bridge;

	ScanDoneRunnable(ScanBridge bridge)
	{
		this.bridge = bridge;
	}

	@Override
	public void run()
	{
		bridge.activity.loadingView.hide();
		bridge.activity.handler.sendEmptyMessageDelayed(bridge.activity.msgScanDone, 500L);
	}
}
