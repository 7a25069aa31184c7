/*
 * Forwards a click on a SingerFavDialog's text view to that dialog's onConfirm, which subclasses
 * override.
 */
package phone.wobo.music.favorites;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final SingerFavDialog dialog;

	CancelClickListener(SingerFavDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onConfirm();
	}
}
