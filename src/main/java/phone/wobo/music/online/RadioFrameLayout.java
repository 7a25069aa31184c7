/*
 * Radio page: a grid of stations whose list is fetched by a RadioLoadThread, started from the
 * one-argument constructor while the SimpleFrameLayout spinner shows. A tap marks one station as
 * selected and posts message 5, with its position, to a handler backed by RadioMessageHandler.
 * loadRadioSongs starts a RadioSongLoadThread for a station's songs. convertSongs turns fetched
 * songs into MusicInfo entries, and playMusic gives them to the player service and opens
 * MusicPlayActivity.
 */
package phone.wobo.music.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.radio.RadioDataStore;
import phone.wobo.music.radio.RadioGridAdapter;
import phone.wobo.music.model.MusicFileType;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.model.Radio;
import phone.wobo.music.model.RadioSong;
import phone.wobo.music.model.Song;
import phone.wobo.music.player.MusicPlayActivity;
import phone.wobo.music.player.PlayerServiceManager;
import phone.wobo.music.util.ImageCacheHelper;

public class RadioFrameLayout extends SimpleFrameLayout implements
		AdapterView.OnItemClickListener {
	private static final int typeHot = 1;
	private static final int typeNew = 2;
	private static final int typeClassic = 3;
	private static final int typeOriginal = 4;
	private static final int typeTop = 5;
	static final int maxItems = 60;

	Context context;

	GridView gridView;
	List<Radio> radioList = new ArrayList<Radio>();
	RadioGridAdapter adapter;

	private a_2 imageLoader;
	TextView msgView;

	protected Handler handler;

	int lastIndex = 0;

	/**
	 * Sets only the handler and the context. The views, the image loader and the first load come
	 * from the one-argument constructor, so this constructor alone builds no grid.
	 */
	public RadioFrameLayout(Context context, AttributeSet attr) {
		super(context, attr);
		// Created on the constructing thread's looper, so the messages it receives are handled on
		// that thread.
		handler = new Handler(new RadioMessageHandler(this));
		this.context = context;
	}

	public RadioFrameLayout(Context context) {
		this(context, null);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root = inflater.inflate(R.layout.lay_grid, this);

		imageLoader = ImageCacheHelper.createImageCache(this.context,
				R.drawable.long_movie_default);

		initViews(root);

		progressBar.showLoading();

		loadData();

	}

	private PlayerServiceManager serviceManager;

	public void setServiceManager(PlayerServiceManager serviceManager) {
		this.serviceManager = serviceManager;
	}

	private void initViews(View root) {

		msgView = (TextView) root.findViewById(R.id.msg);

		gridView = (GridView) root.findViewById(R.id.gv_rank);

		// The adapter starts with no station list.
		adapter = new RadioGridAdapter(this.context, null, imageLoader);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

	}

	private void loadData() {

		RadioLoadThread thread = new RadioLoadThread(this);

		thread.start();

	}

	/**
	 * Picks a random index from 0 to 9 that differs from the previous pick. A repeated 0 becomes
	 * 1, and any other repeat moves down by one, so 4 then 4 gives 3. A size of 10 or less first
	 * resets lastIndex to 0. The pick is then taken modulo size, so that a list of fewer than 10
	 * songs starts within it.
	 */
	final void setCurPlaySongIndex(int size) {

		if (size <= 10)
			lastIndex = 0;

		int index = (int) (Math.random() * 10);
		if (index == lastIndex) {
			index = (index - 1 < 0) ? 1 : index - 1;
			lastIndex = index;
		} else {
			lastIndex = index;
		}
		lastIndex = lastIndex % size;
	}

	public void playMusic(List<MusicInfo> list, int index) {

		if (serviceManager != null) {
			// The service starts at lastIndex, which setCurPlaySongIndex chooses, while the intent
			// below carries the index argument.
			serviceManager.setPlayList(list, lastIndex);
		}

		Intent it = new Intent();
		it.setClass(this.context, MusicPlayActivity.class);

		Bundle b = new Bundle();
		// The cast needs list to be an ArrayList at run time, which is what convertSongs returns.
		b.putParcelableArrayList(MusicPlayActivity.MUSIC_LIST, (ArrayList) list);
		b.putInt("PLAY_MUSIC_INDEX", index);
		it.putExtras(b);
		// Needed because context is not guaranteed to be an Activity, and starting an activity
		// from any other context requires a new task.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(it);

	}

	void loadRadioSongs(String rkey, String offset) {

		progressBar.showLoading();
		RadioSongLoadThread t = new RadioSongLoadThread(this, rkey, offset);
		t.start();

	}

	RadioDataStore dataStore = new RadioDataStore();

	RadioSong currentRadioSong = null;

	/**
	 * 选中电台，发送消息加载歌曲
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		for (Radio r : radioList) {
			r.setSelected(false);
		}

		selectedPosition = position;

		// position indexes radioList directly, so radioList must hold the grid's items in the same
		// order.
		radioList.get(position).setSelected(true);

		adapter.notifyDataSetChanged();

		// Dropping any queued message 5 means that, after rapid taps, only the last station is
		// loaded.
		handler.removeMessages(5);

		Message msg = new Message();
		msg.what = 5;
		msg.arg1 = position;
		handler.sendMessageDelayed(msg, 0);

	}

	int selectedPosition = 0;

	List<MusicInfo> convertSongs(List<Song> list) {

		List<MusicInfo> musicList = new ArrayList<MusicInfo>();

		for (Song song : list) {

			MusicInfo m = new MusicInfo();
			m.setName(song.getName());
			// The song hash serves as both the path and the plugin path.
			m.setPath(song.getHash());
			m.setPluginPath(song.getHash());
			m.setFileType(MusicFileType.MPM_RADIO);
			m.setAlbum("");
			m.setArtist("");

			String playTime = song.getTime();

			// A null or empty time becomes 0. Text such as "215" becomes 215, and non-numeric text
			// throws NumberFormatException.
			playTime = (song.getTime() == null || song.getTime().equals("")) ? "0"
					: playTime;
			m.setPlayTime(Integer.parseInt(playTime));
			musicList.add(m);
		}

		return musicList;
	}

	private List<MusicInfo> musicList = new ArrayList<MusicInfo>();

	public void showMessage(String message) {

		this.showToast(message);

	}

	private String query = "";

}
