/*
 * Screen that lists downloaded songs, plays them on tap and offers a batch-delete edit mode.
 * Background threads read the song lists from MusicDao and report back through handler. Every
 * resume triggers MSG_REFRESH, and each download broadcast received between onStart and onStop
 * triggers MSG_LOCAL_LOADED. In edit mode, checkedCount is kept in step by the adapter,
 * toggleCheckAll and the edit-mode switches. Delete goes through DeleteConfirmDialog, which
 * reloads the list when it is done.
 */
package phone.wobo.music.download;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView emptyMessageView;
    private ListView listView;
    private Button deleteButton;
    private LinearLayout expandableEditor;
    private View bottomBar;
    private RelativeLayout checkEditorLayout;
    private RelativeLayout editorLayout;
    private TextView cancelEditorView;
    /**
     * What SongsRefreshThread sends and DownloadHandlerCallback maps to refreshView.
     */
    static final int MSG_REFRESH = 0x1001;
    /**
     * What LocalSongsLoadThread sends and DownloadHandlerCallback maps to onLocalSongsLoaded.
     */
    static final int MSG_LOCAL_LOADED = 0x1002;
    DownloadListAdapter adapter;
    /**
     * Each load thread replaces this with a fresh list, which is then handed to the adapter, and
     * the adapter keeps that same list.
     */
    List<MusicInfo> downloadedSongs = new ArrayList<MusicInfo>();
    MusicDao songDao;
    /**
     * Source list for playMusic. onItemPlay looks songs up here by plugin path.
     */
    List<MusicInfo> pluginSongs = new ArrayList<MusicInfo>();
    private boolean allChecked = false;
    /**
     * Number of checked rows. confirmDelete needs it above zero, and toggleCheckAll compares it
     * with downloadedSongs.size().
     */
    int checkedCount = 0;
    ImageView checkAllButton;
    private ImageButton songEditorButton;
    /**
     * Set through the dialog's setDeleteFiles and reset to false after every confirm or cancel.
     */
    boolean deleteLocalFiles = false;
    private ImageView backgroundImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_download_list);
        songDao = MusicDao.getInstance(this);
        initViews();
    }

    private void initViews() {
        emptyMessageView = (TextView) findViewById(R.id.txt_msg);
        backgroundImage = (ImageView) findViewById(R.id.bg_img);
        listView = (ListView) findViewById(R.id.download_lsit);
        cancelEditorView = (TextView) findViewById(R.id.txt_cancel_editor);
        cancelEditorView.setOnClickListener(this);

        checkAllButton = (ImageView) findViewById(R.id.img_check_all);
        checkAllButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        songEditorButton = (ImageButton) findViewById(R.id.btn_song_editor);
        songEditorButton.setOnClickListener(this);
        bottomBar = findViewById(R.id.bottomer);
        checkEditorLayout = (RelativeLayout) findViewById(R.id.lay_check_editor);
        editorLayout = (RelativeLayout) findViewById(R.id.lay_editor);
        expandableEditor = (LinearLayout) findViewById(R.id.expandable_editor);

        // The activity's adapter subclass, so row clicks reach onItemPlay, addToPlaylist and
        // checkedCount.
        adapter = new DownloadActivityAdapter(this, this);
        listView.setAdapter(adapter);
        setTitleText("下载管理");
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerDownloadReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full reload on every resume. Its MSG_REFRESH reply runs refreshView, which also switches
        // between the list layout and the empty layout.
        loadSongs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Guarded because unregistering a receiver that is not registered throws.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("DownloadManagerActivity", "注销广播出现异常!");
        }
    }

    /**
     * A single instance is registered in onStart and unregistered in onStop, so broadcast reloads
     * happen only while the screen is started.
     */
    private BroadcastReceiver receiver = new DownloadReceiver(this);

    private void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("tv.wobo.music.download.DownloadManagerActivity.SENDBROADCAST");
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, filter);
    }

    /**
     * Created while the activity is constructed on the main thread, so the load threads' messages
     * are handled there and can touch views.
     */
    Handler handler = new Handler(new DownloadHandlerCallback(this));

    /**
     * Used for download broadcasts. The MSG_LOCAL_LOADED reply only rebinds the adapter and leaves
     * the layout visibility as it is.
     */
    final void loadLocalSongs() {
        LocalSongsLoadThread t = new LocalSongsLoadThread(this);
        t.start();
    }

    final void onLocalSongsLoaded() {
        adapter.setSongs(downloadedSongs);
    }

    /**
     * With songs, it binds the list and shows the total and the list. With none, it shows the
     * empty message and background and hides the list, the editor bars and the divider line.
     */
    final void refreshView() {
        if (downloadedSongs != null && downloadedSongs.size() > 0) {
            adapter.setSongs(downloadedSongs);
            ((TextView) findViewById(R.id.txt_song_total)).setText(String.format(getResources().getString(R.string.txt_total_number), downloadedSongs.size()));
            emptyMessageView.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
            checkEditorLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyMessageView.setText("暂时没有任何数据");
            emptyMessageView.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            checkEditorLayout.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.line)).setVisibility(View.GONE);
            editorLayout.setVisibility(View.GONE);
            expandableEditor.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new thread, so overlapping loads each replace downloadedSongs and each
     * send their own MSG_REFRESH.
     */
    final void loadSongs() {
        SongsRefreshThread t = new SongsRefreshThread(this);
        t.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Plays only when songDao.isDownloading accepts the plugin path and the file at the song's
     * path still exists. Otherwise a toast names which check failed. Any exception is printed and
     * ignored.
     */
    public void onItemPlay(View view, int position) {
        MusicInfo song = adapter.getSongs().get(position);

        try {
            if (songDao.isDownloading(song.getPluginPath())) {
                if (fileExists(song.getPath())) {
                    String pluginPath = song.getPluginPath();
                    // playMusic takes pluginSongs and an index into it, so the song is located
                    // there by plugin path. With no match, nothing plays.
                    for (int i = 0; i < pluginSongs.size(); i++) {
                        if (pluginPath.equals(pluginSongs.get(i).getPluginPath())) {
                            ToastUtil.showAnimation(this, view, R.drawable.ic_anim_music);
                            playMusic(pluginSongs, i);
                            break;
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), "该歌曲已经在本地删除，您需要在管理界面删除后重新下载");
                }

            } else {
                ToastUtil.showToast(getApplicationContext(), "该歌曲未下载成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_song_editor:
                enterEditMode(v);
                break;
            case R.id.img_check_all:
                toggleCheckAll(v);
                break;
            case R.id.txt_cancel_editor:
                exitEditMode();
                break;
            case R.id.btn_delete:
                confirmDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Each edit session starts with nothing checked. This resets the counter and its label, swaps
     * the bottom bar for the editor bars and turns adapter edit mode on.
     */
    private void enterEditMode(View btn) {
        checkedCount = 0;
        ((TextView) findViewById(R.id.txt_check_number)).setText(String.format(getResources().getString(R.string.txt_check_number), checkedCount));
        bottomBar.setVisibility(View.GONE);
        expandableEditor.setVisibility(View.VISIBLE);
        checkEditorLayout.setVisibility(View.GONE);
        editorLayout.setVisibility(View.VISIBLE);
        checkAllButton.setImageResource(R.drawable.btn_uncheck);
        adapter.setEditMode(true);
    }

    /**
     * DeleteConfirmDialog also calls this after deleting. Turning adapter edit mode off clears
     * every selection flag, which matches the counter being reset here.
     */
    final void exitEditMode() {
        checkedCount = 0;
        bottomBar.setVisibility(View.VISIBLE);
        expandableEditor.setVisibility(View.GONE);
        checkEditorLayout.setVisibility(View.VISIBLE);
        editorLayout.setVisibility(View.GONE);
        adapter.setEditMode(false);
        allChecked = false;
    }

    /**
     * If everything is checked, this clears all selections; otherwise it selects all. With 5 songs
     * and 5 checked, everything is cleared and the count drops to 0. With 3 checked, all 5 are
     * selected and the count becomes 5.
     */
    private void toggleCheckAll(View v) {
        if (checkedCount == downloadedSongs.size()) {
            adapter.setAllSelected(false);
            ((ImageView) v).setImageResource(R.drawable.btn_uncheck);
            checkedCount = 0;
            ((TextView) findViewById(R.id.txt_check_number)).setText(String.format(getResources().getString(R.string.txt_check_number), checkedCount));
        } else {
            adapter.setAllSelected(true);
            ((ImageView) v).setImageResource(R.drawable.btn_check);
            checkedCount = downloadedSongs.size();
            ((TextView) findViewById(R.id.txt_check_number)).setText(String.format(getResources().getString(R.string.txt_check_number), checkedCount));
        }
        allChecked = !allChecked;
    }

    /**
     * The dialog opens only when at least one song is checked, and it performs the delete and the
     * reload itself.
     */
    private void confirmDelete() {
        if (checkedCount > 0) {
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(this, this, "删除下载歌曲", "确定要删除歌曲吗？");
            dialog.show();
        } else {
            showToast("请选择要删除的歌曲");
        }
    }
}
