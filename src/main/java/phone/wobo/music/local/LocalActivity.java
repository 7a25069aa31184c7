/*
 * onCreate wires the layout, then reloadMusic reads the song count and starts LoadLocalThread;
 * msgLoaded and msgScanDone are the two message codes for LocalHandler. The scan button shows the
 * loading view and runs FolderScanner, with ScanBridge relaying its callbacks. Edit mode swaps the
 * check editor bar for the editor bar and puts the adapter into selection mode.
 */
package phone.wobo.music.local;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;

/**
 * 本地音乐: the songs of the local table, a scan of the storage that refills it, and an edit mode
 * that checks songs (one by one or all) and deletes them, their files too if asked.
 */
public class LocalActivity extends BaseActivity implements View.OnClickListener {
	final int msgLoaded = 1;
	final int msgScanDone = 2;
	Handler handler = new LocalHandler(this);

	LocalMusicAdapter adapter;
	List<MusicInfo> musicList;
	/** The song count that the list shows next, as text. */
	String songCount;
	TextView countView;
	View emptyView;
	View listLayout;
	ImageView checkAllView;
	/** Number of checked songs in edit mode. */
	int checkedCount;
	/** Whether a delete also deletes the songs' files; the delete dialog's check box sets it. */
	boolean deleteFiles;
	private View checkEditorLayout;
	private View editorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_local_music);
		setTitleText(getString(R.string.local_music));
		countView = (TextView) findViewById(R.id.txt_song_total);
		emptyView = findViewById(R.id.bg_img);
		checkAllView = (ImageView) findViewById(R.id.img_check_all);
		checkEditorLayout = findViewById(R.id.lay_check_editor);
		editorLayout = findViewById(R.id.lay_editor);
		ListView listView = (ListView) findViewById(R.id.ls_song);
		listLayout = listView;
		// Lets the views inside each row take focus, not only the row itself.
		listView.setItemsCanFocus(true);
		adapter = new LocalMusicAdapter(this, this);
		listView.setAdapter(adapter);
		for (int id : new int[] { R.id.btn_scan, R.id.btn_song_editor, R.id.img_check_all, R.id.txt_cancel_editor,
				R.id.btn_delete }) {
			findViewById(id).setOnClickListener(this);
		}
		reloadMusic();
	}

	/** Reads the local table again (LoadLocalThread) and shows it. */
	void reloadMusic() {
		// Read on the calling thread before the load thread starts.
		songCount = String.valueOf(MusicDao.getLocalCount());
		new LoadLocalThread(this).start();
	}

	/** Refills the local table from the media provider and returns its songs. */
	List<MusicInfo> queryLocalMusic() {
		return MusicDao.saveLocalMusic();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_scan:
			loadingView.showLoading();
			// Starts at the external storage root and walks all of it.
			new FolderScanner(this, new ScanBridge(this)).scan(Environment.getExternalStorageDirectory().getPath());
			break;
		case R.id.btn_song_editor:
			// Entering edit mode always starts with nothing checked and the check-all icon
			// cleared.
			checkedCount = 0;
			showCheckedCount();
			checkAllView.setImageResource(R.drawable.btn_uncheck);
			checkEditorLayout.setVisibility(View.GONE);
			editorLayout.setVisibility(View.VISIBLE);
			adapter.setEditMode(true);
			break;
		case R.id.img_check_all:
			// Every song checked: unchecks all; otherwise checks all.
			boolean all = checkedCount < musicList.size();
			adapter.selectAll(all);
			checkedCount = all ? musicList.size() : 0;
			checkAllView.setImageResource(all ? R.drawable.btn_check : R.drawable.btn_uncheck);
			showCheckedCount();
			break;
		case R.id.txt_cancel_editor:
			exitEditMode();
			break;
		case R.id.btn_delete:
			if (checkedCount > 0) {
				// Reset for each dialog, so the file choice of an earlier delete never carries
				// over.
				deleteFiles = false;
				new DeleteDialog(this, this, "删除歌曲", "确定要删除歌曲吗？").show();
			} else {
				// Toast asking the user to pick the songs to delete first.
				showToast("请选择要删除的歌曲");
			}
			break;
		}
	}

	private void showCheckedCount() {
		((TextView) findViewById(R.id.txt_check_number)).setText(getString(R.string.txt_check_number, checkedCount));
	}

	void exitEditMode() {
		// Leaves the check-all icon as it is; btn_song_editor resets it on the next entry.
		checkedCount = 0;
		editorLayout.setVisibility(View.GONE);
		checkEditorLayout.setVisibility(View.VISIBLE);
		adapter.setEditMode(false);
	}
}
