/*
 * Shows the playlist as a dialog pinned to the screen's top right, with a "current of total" count
 * and the list scrolled to the current track. The ListView and adapter are created in onCreate,
 * and showList refreshes them with new data. A row tap scrolls to it, passes its position to the
 * overridable onSongSelected hook and closes the dialog.
 */
package phone.wobo.music.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;

/**
 * 播放列表对话框
 */
public class PlayerListDialog extends Dialog {
	private Context context;
    private List<MusicInfo> songs;
    private ListView listView;
    private int currentPosition = 0;
    private int highlightPosition = -1;
    PlayerListAdapter adapter;

    public PlayerListDialog(Context context, List<MusicInfo> songs, int currentPosition, int highlightPosition){
    	// The loadingDialog style supplies the dialog's window look.
    	super(context, R.style.loadingDialog);
    	this.context = context;
    	this.songs = songs;
    	this.currentPosition = currentPosition;
    	this.highlightPosition = highlightPosition;
    }
    
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        setContentView(R.layout.lay_player_songlist);
        
        listView = (ListView)findViewById(R.id.player_listView);
        
        adapter = new PlayerListAdapter(context, songs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        final int size = songs == null ? 0 : songs.size();
        // The count is one-based: index 4 of 10 songs shows 5 of 10.
        updateCountText(currentPosition + 1, size);
        listView.setSelection(currentPosition);
	}
	
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			listView.setSelection(position);
			// The hook runs before dismiss, so a subclass sees the tap while the dialog is still
			// showing.
			onSongSelected(position);
			dismiss();
		}
	};
	
    private void setData(List<MusicInfo> songs, int currentPosition, int highlightPosition) {
		this.songs = songs;
    	this.currentPosition = currentPosition;
    	this.highlightPosition = highlightPosition;
	}
    private void updateCountText(int current, int size) {
    	// A current beyond the size, as with an empty list where index 0 gives 1 > 0, shows 0 of
    	// 0.
    	if (current > size) {
    		current = size = 0;
    	}
        String str = String.format(context.getResources().getString(R.string.player_list_size), current, size);
        ((TextView)findViewById(R.id.play_list_number)).setText(str);
    }

    /**
     * Empty by default; subclasses override it to act on the chosen index.
     */
    public void onSongSelected(int pos) {
    }

    public void onListShown() {
    }
    
    public void onListHidden() {
    }
    
    public void showList(List<MusicInfo> songs, int currentPosition, int highlightPosition) {
    	// show runs first because the first show calls onCreate, which creates the adapter and
    	// listView used below.
    	super.show();
    	setData(songs, currentPosition, highlightPosition);
    	// The current position becomes the adapter's playing index, so that row is drawn blue.
    	adapter.setSelection(this.currentPosition, this.highlightPosition);
        final int size = songs == null ? 0 : songs.size();
        updateCountText(this.currentPosition + 1, size);
        listView.setSelection(this.currentPosition);
        // Swapping the list last gives a redraw that uses both the new rows and the new indices.
        adapter.setMusicList(songs);
    }

    public void dismiss() {
    	super.dismiss();
    }
}
