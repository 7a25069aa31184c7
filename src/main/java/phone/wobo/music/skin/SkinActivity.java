/*
 * Shows the skins in a three-column grid and applies the chosen one as the screen background.
 * onCreate builds the views and starts LoadSkinsThread, which fills skins and triggers showSkins
 * through SkinHandler. onResume creates the skin folder and re-applies the current skin. A tap
 * applies a skin already on disk under skinDir, or else fetches it there and lets DownloadCallback
 * finish the save.
 */
package phone.wobo.music.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.c_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.NetworkUtil;
import phone.wobo.music.util.ImageCacheHelper;

/**
 * 所有皮肤列表
 */
public class SkinActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private SkinAdapter adapter;
    Context context;
    private com.a.a.a_2 imageLoader;
    private TextView msgView;
    /**
     * Null until LoadSkinsThread assigns it; onItemClick and DownloadCallback index into it by
     * grid position.
     */
    List<SkinItem> skins;
    /**
     * Static and empty until prepareSkinDir runs in onResume, which Android calls before the grid
     * can be tapped.
     */
    private static String skinDir = "";

    /**
     * Same value as the literal 101 that LoadSkinsThread sends and SkinHandler matches.
     */
    private final int MSG_LOAD_DONE = 101;

    /**
     * Built with the activity on the main thread, so LoadSkinsThread's message is handled there.
     */
    Handler handler = new SkinHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_grid_refresh_no);
        this.context = this;
        initViews();
        loadSkins();
    }

    private void initViews() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundResource(R.color.half_transparent);
        setTitleText("换肤");
        this.msgView = (TextView) findViewById(R.id.msg);
        this.gridView = (GridView) findViewById(R.id.gv_rank);
        this.gridView.setNumColumns(3);
        this.imageLoader = ImageCacheHelper.createImageCache(context,
                R.drawable.bg);
        this.adapter = new SkinAdapter(context, imageLoader);
        this.gridView.setAdapter(this.adapter);
        gridView.setOnItemClickListener(this);
    }

    private void loadSkins() {
        new LoadSkinsThread(this).start();
    }

    /**
     * A null or empty list hides the grid and shows a message, the network-off text when
     * NetworkUtil reports the connection closed and the load-failure text otherwise.
     */
    final void showSkins() {
        if (skins == null || skins.size() == 0) {
            if (NetworkUtil.isNetworkClosed(context)) {
                this.msgView.setText(context.getResources().getString(
                        R.string.network_connection_is_close));
            } else {
                this.msgView.setText(context.getResources().getString(
                        R.string.data_load_failure));
            }
            this.msgView.setVisibility(View.VISIBLE);
            this.gridView.setVisibility(View.GONE);
        } else {
            this.msgView.setVisibility(View.GONE);
            this.gridView.setVisibility(View.VISIBLE);
            this.adapter.setSkins(skins);
        }
    }

    /** The current skin as this screen's background (SkinManager.applySkin). */
    final void applyBackground() {
        SkinManager.applySkin(this);
    }

    /**
     * Returns null when decoding yields no bitmap, the asset cannot be opened, or memory runs out;
     * on out of memory any decoded bitmap is recycled and a collection requested first.
     */
    public static Drawable decodeDrawable(Context context, String path,
            boolean fromAssets) {
        Bitmap bm = null;
        BitmapDrawable drawable = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        try {
            if (fromAssets) {
                // opts apply only to the file branch; assets decode with default options, and
                // try-with-resources closes the stream.
                try (InputStream is = context.getAssets().open(path)) {
                    bm = BitmapFactory.decodeStream(is);
                }
                if (bm != null) {
                    drawable = new BitmapDrawable(bm);
                }
            } else {
                bm = BitmapFactory.decodeFile(path, opts);
                if (bm != null) {
                    drawable = new BitmapDrawable(bm);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
            System.gc();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return drawable;
    }

    /**
     * Passes url, the target fileName and a DownloadCallback bound to the tapped position to c_2's
     * a, after the start toast.
     */
    private void downloadSkin(String url, final String fileName,
            final int position) {
        c_2 httpUtils = new c_2();
        httpUtils.a(20000);
        showToast("开始下载");
        httpUtils.a(url, fileName, new DownloadCallback(this, fileName, position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        SkinItem skin = skins.get(position);
        // For example, with skinDir "<external storage>/wobo/skin/" and getFileName returning
        // "x.jpg", the path is "<external storage>/wobo/skin/x.jpg", the same path a download
        // writes.
        String localPath = skinDir + SkinManager.getFileName(skin.getUrl());
        if (SkinManager.fileExists(localPath)) {
            SkinManager.saveCurrentSkin(context, localPath);
            applyBackground();
            showToast("已应用");
        } else {
            downloadSkin(skin.getUrl(), localPath, position);
        }
    }

    private void prepareSkinDir() {
        skinDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/wobo/skin/";
        File dir = new File(skinDir);
        if (!dir.exists())
            dir.mkdirs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareSkinDir();
        applyBackground();
    }

}
