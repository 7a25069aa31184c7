package phone.wobo.music.control;

import android.content.Intent;
import android.view.View;

class LayoutIpListOpenClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutIpListOpenClickListener(TVClientLayout a1)
	{
		this.layout = a1;
	}

	public void onClick(View localView)
	{
		// Opens the address list on every click, whatever the connection state.
		Intent Intent1 = new Intent(layout.context, IpAdressList.class);
		layout.context.startActivity(Intent1);
	}
}
