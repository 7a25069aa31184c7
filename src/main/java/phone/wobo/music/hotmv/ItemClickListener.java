package phone.wobo.music.hotmv;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener
{

	final HotMVActivity activity;

	ItemClickListener(HotMVActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Uses the grid position directly as the index into mvList.
		activity.openPlayer(position);
	}
}
