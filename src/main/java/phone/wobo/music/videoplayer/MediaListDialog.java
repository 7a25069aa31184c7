/*
 * Shows the segments of the current MediaSet as a list dialog anchored to the right-centre of the
 * screen, using AutoDismissDialog with a 10000 value passed to its constructor. The list exists
 * only after onCreate, so setPlayback may run before it and then only store the set. onCreate
 * calls setPlayback again to build the adapter. PlaylistAdapter reads playback to mark the current
 * row, the click listener switches segments through the activity, and the key listener restarts
 * the auto-dismiss countdown.
 */
package phone.wobo.music.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import phone.wobo.music.R;

public class MediaListDialog extends AutoDismissDialog{

	private ListView list;

	private ArrayAdapter<SegmentList> adapter;
	
	Context context;
	
	public MediaListDialog(Context context) {
		super(context, R.style.loadingDialog, 10000);
		this.context = context;
	}

	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		lay.gravity = Gravity.CENTER | Gravity.RIGHT;
		getWindow().setAttributes(lay);
		initList();	
	}
	
	@SuppressWarnings({ "unchecked" })
	private void initList() {
		list = new ListView(context);
		list.setBackgroundResource(R.color.half_transparent);
		list.setDivider(context.getResources().getDrawable(R.drawable.media_diver));
		
		list.setOnItemClickListener(new PlaylistItemClickListener(this));
		
		list.setOnKeyListener(new PlaylistKeyListener(this));
		
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(200, FrameLayout.LayoutParams.WRAP_CONTENT);
		setContentView(list, p);
		
		// An earlier setPlayback found no list and only stored the set; this call builds the
		// adapter from it.
		setPlayback(playback);

	}

	@Override
	public void show() {
		// The dialog is not shown for a single segment, since there is nothing to choose; the
		// selection is set after showing so the current segment is in view.
		if (playback!=null && playback.getItemCount()>1){
			super.show();
			list.setSelection(playback.getCurrentIndex());
		}
	}
	
	MediaSet playback;
	
	@SuppressWarnings({ "unchecked", "unchecked" })
	public void setPlayback(MediaSet playback) {
		// Once the adapter exists, its items are replaced only when a different set object is
		// passed, so the same set does not rebuild the rows.
		if (adapter != null) {
			if (this.playback != playback) {
				this.playback = playback;
				adapter.clear();
				adapter.addAll(this.playback.getItems());
				adapter.notifyDataSetChanged();
			}
			this.playback
					.setCurrentIndex(playback.getCurrentIndex());
		} else {
			
			this.playback = playback;
			
			if (list != null) {
				List<SegmentList> playlist = this.playback.getItems();
				adapter = new PlaylistAdapter(this,
						context, R.layout.item_media,
						R.id.media, playlist);
				list.setAdapter(adapter);
				list.setSelection(playback.getCurrentIndex());
				
				// The list widens from 200 to 350 pixels when the longest name exceeds five
				// characters, e.g. a six-character name triggers it.
				int max = 0;
				for (SegmentList item : playlist){
					if (item.getName().length() > max) max = item.getName().length();
				}
				if (max>5){
				FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(350, FrameLayout.LayoutParams.WRAP_CONTENT);
				list.setLayoutParams(p);
				}
			}
		}
	}
}
