/*
 * Stand-in for the Android host's media scanner service (not app code): a connected
 * MediaScannerConnection's scanFile scans the file into the media provider (HostMediaProvider)
 * before it returns, as the media scanner service took each request when it was made, and then
 * tells the connection's client. Android 10 and later queue the request on a background thread
 * that a disconnect made right after it cuts off. Registered for every Robolectric run in
 * robolectric.properties (shadows=).
 */
package phone.wobo.music;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaScannerConnection.class)
public class ShadowMediaScanner {
	@RealObject
	private MediaScannerConnection connection;

	@Implementation
	protected void scanFile(String path, String mimeType) {
		if (!connection.isConnected()) {
			throw new IllegalStateException("not connected to MediaScannerService");
		}
		Context context = ReflectionHelpers.getField(connection, "mContext");
		Uri uri = MediaStore.scanFile(context.getContentResolver(), new File(path));
		MediaScannerConnection.MediaScannerConnectionClient client = ReflectionHelpers.getField(connection, "mClient");
		if (client != null) {
			client.onScanCompleted(path, uri);
		}
	}
}
