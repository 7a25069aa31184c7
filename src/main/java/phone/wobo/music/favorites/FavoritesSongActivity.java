/*
 * Lists favorite songs and provides an edit mode for checking rows, which can then be removed from
 * favorites or played on the TV. loadSongs runs LoadSongsThread, which replaces songs and posts
 * message 1; SongHandlerCallback then calls refreshView, which hands that same list to the
 * adapter. In edit mode FavSongAdapter and toggleCheckAll keep checkedCount equal to the number of
 * checked rows. DeleteSongsDialog acts on the rows' selected flags when confirmed.
 */
package phone.wobo.music.favorites;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.BaseActivity;
import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;

/**
 * @description 收藏->收藏歌曲
 */
public class FavoritesSongActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Built during construction, so messages from the loading thread are handled on the main
	 * thread.
	 */
	protected Handler handler = new Handler(new SongHandlerCallback(this));

	/**
	 * Replaced by LoadSongsThread and, after refreshView, shared by reference with the adapter.
	 */
	List<MusicInfo> songs = new ArrayList<MusicInfo>();
	
	private View bottomBar;
	private LinearLayout expandableEditor;
	private RelativeLayout checkEditorLayout;
	private RelativeLayout editorLayout;
	private TextView msgView;
	private ListView listView;
	private TextView cancelEditorView;
	ImageView checkAllView;
	private ImageButton editButton;
	private Button deleteButton;
	private Button playOnTvButton;
	private ImageView bgImage;

	MusicListAdapter adapter;
	private Context context;

	private boolean editing = false;

	/**
	 * Number of checked rows in edit mode; reset to zero both on entering and on leaving edit
	 * mode.
	 */
	int checkedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_list_refresh_no);
		context = this;
		setTitleText("歌曲收藏");
		initViews();
		// Loads only here, not in onResume; later reloads come from DeleteSongsDialog.
		loadSongs();
	}

	private void initViews() {

		bottomBar = findViewById(R.id.bottomer);
		
		checkEditorLayout = (RelativeLayout) findViewById(R.id.lay_check_editor);
		editorLayout = (RelativeLayout) findViewById(R.id.lay_editor);

		checkAllView = (ImageView) findViewById(R.id.img_check_all);
		checkAllView.setOnClickListener(this);

		editButton = (ImageButton) findViewById(R.id.btn_song_editor);
		editButton.setOnClickListener(this);
		cancelEditorView = (TextView) findViewById(R.id.txt_cancel_editor);
		cancelEditorView.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		playOnTvButton = (Button) findViewById(R.id.btn_playontv);
		playOnTvButton.setOnClickListener(this);
		
		expandableEditor =(LinearLayout) findViewById(R.id.expandable_editor);
		
		msgView = (TextView)findViewById(R.id.msg);
		bgImage = (ImageView)findViewById(R.id.bg_img);
		listView = (ListView) findViewById(R.id.ls_song);

		// Allows the buttons inside each row to receive focus.
		listView.setItemsCanFocus(true);
		adapter = new FavSongAdapter(this,context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 加载数据
	 */
	final boolean loadSongs() {
		new LoadSongsThread(this).start();
		return true;
	}

	/**
	 * Left empty; row actions come from the listeners that MusicListAdapter attaches to views
	 * inside each row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	final void refreshView() {

		// With no songs, the header bars and divider are hidden along with the list.
		if (songs == null || songs.size() == 0) {
			msgView.setVisibility(View.VISIBLE);
			bgImage.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			msgView.setText("暂无数据");
			
			checkEditorLayout.setVisibility(View.GONE);
			editorLayout.setVisibility(View.GONE);
			TextView line = (TextView)findViewById(R.id.line);
			line.setVisibility(View.GONE);
		} else {
			checkEditorLayout.setVisibility(View.VISIBLE);
			TextView line = (TextView)findViewById(R.id.line);
			line.setVisibility(View.VISIBLE);
			msgView.setVisibility(View.GONE);
			bgImage.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			TextView totalView = (TextView) findViewById(R.id.txt_song_total);
			totalView.setText(String.format(
					getResources().getString(R.string.txt_total_number),
					songs.size()));
			// Passes the list by reference; the adapter empties its previous list first.
			adapter.setSongs(songs);
		}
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
		case R.id.btn_playontv:
			playChecked();
			break;

		default:
			break;
		}
	}

	private void toggleCheckAll(View v) {
		// Check-all works as a toggle. When every row is checked it clears them all and the count
		// becomes 0; otherwise it checks them all and the count becomes the list size. With an
		// empty list 0 equals 0, so the first branch runs.
		if (checkedCount == songs.size()) {
			adapter.selectAll(false);
			((ImageView) v).setImageResource(R.drawable.btn_uncheck);
			checkedCount = 0;
			TextView numberView = (TextView) findViewById(R.id.txt_check_number);
			numberView.setText(String.format(
					getResources().getString(R.string.txt_check_number),
					checkedCount));
		} else {
			adapter.selectAll(true);
			((ImageView) v).setImageResource(R.drawable.btn_check);
			checkedCount = songs.size();
			TextView numberView = (TextView) findViewById(R.id.txt_check_number);
			numberView.setText(String.format(
					getResources().getString(R.string.txt_check_number),
					checkedCount));
		}
		editing = !editing;
	}

	/**
	 * Starts with nothing checked and swaps the normal bottom bar for the edit bars; the adapter
	 * redraws its rows with checkboxes.
	 */
	private void enterEditMode(View v) {
		checkedCount = 0;
		TextView numberView = (TextView) findViewById(R.id.txt_check_number);
		numberView.setText(String.format(
				getResources().getString(R.string.txt_check_number), 0));
		bottomBar.setVisibility(View.GONE);
		expandableEditor.setVisibility(View.VISIBLE);
		checkEditorLayout.setVisibility(View.GONE);
		editorLayout.setVisibility(View.VISIBLE);
		checkAllView.setImageResource(R.drawable.btn_uncheck);
		adapter.setEditMode(true);
	}

	/**
	 * setEditMode(false) also clears every song's selected flag, so no selection carries over into
	 * the next edit session.
	 */
	final void exitEditMode() {
		checkedCount = 0;
		bottomBar.setVisibility(View.VISIBLE);
		expandableEditor.setVisibility(View.GONE);
		checkEditorLayout.setVisibility(View.VISIBLE);
		editorLayout.setVisibility(View.GONE);
		adapter.setEditMode(false);
		editing = false;
	}

	private void confirmDelete() {
		// Opens the confirm dialog only when at least one row is checked; the dialog itself reads
		// the selected flags.
		if (checkedCount > 0) {
			DeleteSongsDialog dialog = new DeleteSongsDialog(this, this, "取消收藏",
					"确定要取消你所选择的歌曲吗？");
			dialog.show();
		} else {
			showToast("请选择要删除的歌曲");
		}

	}

	/**
	 * Collects the selected songs in list order and sends them to the TV, starting from the first.
	 */
	private void playChecked() {
		List<MusicInfo> list = adapter.getSongs();
		List<MusicInfo> selectedList = new ArrayList<MusicInfo>();
		selectedList.clear();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isSelected()) {
				selectedList.add(list.get(i));
			}
		}
		if (selectedList != null && selectedList.size() > 0) {
			showToast("在电视上播放");
			playOnTv(selectedList, 0);
		} else {
			showToast("没有选择任何歌曲");
		}
	}
}
