/*
 * Finishes a skin fetch started by SkinActivity.downloadSkin: the response method saves fileName
 * as the current skin, repaints the background and records the path on the tapped SkinItem; the
 * error method deletes any file at fileName and shows a failure toast.
 */
package phone.wobo.music.skin;

import com.a.a.d.h;

import java.io.File;

class DownloadCallback extends com.a.a.d.a.d<File> {
    private final int position;

    final SkinActivity activity;

    private final String fileName;

    DownloadCallback(SkinActivity activity, String fileName, int position) {
        this.activity = activity;
        this.fileName = fileName;
        this.position = position;
    }

    @Override
    public void a(h<File> response) {
        activity.showToast("下载成功");
        SkinManager.saveCurrentSkin(activity.context, fileName);
        activity.applyBackground();
        // position must still index the same list the tap came from.
        activity.skins.get(position).setLocalPath(fileName);
    }

    @Override
    public void a(com.a.a.c.b error, String msg) {
        // remove the partially downloaded file
        try {
            File f = new File(fileName);
            if (f.exists())
                f.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.showToast("下载失败");
    }
}
