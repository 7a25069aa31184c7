/*
 * Listener that a folder scan notifies as files are found and when it ends.
 */
package phone.wobo.music.local;

public interface ScanCallback {
    public void onScanFinished();

    public void onFileFound(String path);

    public void onScanAborted();
}
