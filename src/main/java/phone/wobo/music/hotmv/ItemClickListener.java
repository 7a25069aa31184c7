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
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Uses the grid position i directly as the index into mvList.
		activity.openPlayer(i);
	}
}
