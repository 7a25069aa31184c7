/*
 * Renders each segment row by letting ArrayAdapter inflate the item layout, then writing the
 * segment name into R.id.media and flagging the current segment.
 */
package phone.wobo.music.videoplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;

class PlaylistAdapter extends ArrayAdapter<SegmentList> {

	PlaylistAdapter(MediaListDialog dialog, Context context, int resource, int textViewResourceId,
			List<SegmentList> list) {
		super(context, resource, textViewResourceId, list);
		this.dialog = dialog;
	}
	
	final MediaListDialog dialog;


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView text = (TextView) view.findViewById(R.id.media);
		SegmentList playItem = this.getItem(position);
		text.setText(playItem.getName());
		ImageView img = (ImageView) view.findViewById(R.id.play);
		// The play icon shows only on the row at the dialog's current index; the else branch
		// resets recycled rows, and INVISIBLE keeps their text aligned.
		if (position == dialog.playback.getCurrentIndex()){
			img.setVisibility(View.VISIBLE);
		}else img.setVisibility(View.INVISIBLE);
		return view;
	}
}
