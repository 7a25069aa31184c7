/*
 * Shows the path of the file being scanned in the loading view, running on the handler's thread.
 */
package phone.wobo.music.local;

class ScanStatusRunnable
		implements Runnable
{

	final ScanBridge bridge;

	private final String path;

	ScanStatusRunnable(ScanBridge bridge, String path)
	{
		this.bridge = bridge;
		this.path = path;
	}

	@Override
	public void run()
	{
		bridge.activity.loadingView.showMessage("正在扫描文件:" + path);
	}
}
