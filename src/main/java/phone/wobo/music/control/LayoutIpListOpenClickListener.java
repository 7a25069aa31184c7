/*
 * Starts the IpAdressList activity from the layout's context on any click, whichever view was
 * tapped.
 */
package phone.wobo.music.control;

import android.content.Intent;
import android.view.View;

class LayoutIpListOpenClickListener implements View.OnClickListener
{
	final TVClientLayout layout;

	LayoutIpListOpenClickListener(TVClientLayout layout)
	{
		this.layout = layout;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(layout.context, IpAdressList.class);
		layout.context.startActivity(intent);
	}
}
