package phone.wobo.music.local;

class ScanStatusRunnable
		implements Runnable
{

	final ScanBridge bridge;

	private final String path;

	ScanStatusRunnable(ScanBridge local, String s)
	{
		bridge = local;
		path = s;
	}

	@Override
	public void run()
	{
		// Reuses the loading dialog to show the path being scanned.
		bridge.activity.loadingView.showMessage((new StringBuilder()).append("正在扫描文件:").append(path).toString());
	}
}
