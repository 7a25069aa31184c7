/*
 * Centered dialog that shows a singer's name and routes a tap on its text view to onConfirm, which
 * does nothing here and is overridden by RemoveSingerDialog.
 */
package phone.wobo.music.favorites;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import phone.wobo.music.R;
import phone.wobo.music.model.SingerFavorites;

public class SingerFavDialog extends Dialog {
	private Context context;
	private SingerFavorites favorites;
	private TextView nameText;
	private TextView cancelText;

	public SingerFavDialog(Context context, SingerFavorites favorite) {
		super(context, R.style.WoboDialog);
		// Must not be null, because initViews reads its singer name when the dialog is created.
		this.favorites = favorite;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		// Centers the dialog window on screen before the content view is set.
		params.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(params);
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.act_dialog_singerfav, null);
		setContentView(v);
		nameText = (TextView) v.findViewById(R.id.singer_fav_dialog_name);
		nameText.setText(favorites.getSingerName());
		cancelText = (TextView) v.findViewById(R.id.singer_fav_cancel_tv);
		// The click goes to onConfirm, not to a dismiss, so the subclass decides what happens.
		cancelText.setOnClickListener(new CancelClickListener(this));
	}

	public void onConfirm() {

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
