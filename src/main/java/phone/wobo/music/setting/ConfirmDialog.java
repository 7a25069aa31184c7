/*
 * Builds a confirmation dialog from dialog_confirm in its constructor and routes its widgets to
 * overridable hooks: OK calls onConfirm, any other clicked view calls onCancel, and ticking the
 * box calls setDeleteFiles. The defaults only dismiss and ignore the box, so subclasses override
 * the hooks to act.
 */
package phone.wobo.music.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import phone.wobo.music.R;

/**
 * Asks to confirm an action: a title, a message, an optional "also delete the files" check box,
 * OK and Cancel. Subclasses act in the hooks.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private CheckBox deleteFilesBox;

	public ConfirmDialog(Context context, String title, String message) {
		super(context, R.style.WoboDialog);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.txt_dialog_title)).setText(title);
		((TextView) findViewById(R.id.txt_dialog_message)).setText(message);
		deleteFilesBox = (CheckBox) findViewById(R.id.chk_delete_files);
		deleteFilesBox.setOnCheckedChangeListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs on the first show, so it hides the box then even if onCheckAll(true) was
		// called earlier; showing it takes a call after that, or an override of onCheckAll.
		onCheckAll(false);
	}

	/**
	 * Shows the "also delete the files" check box, or hides it; it is hidden unless a subclass
	 * passes true.
	 */
	public void onCheckAll(boolean show) {
		deleteFilesBox.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** The check box was ticked or cleared. */
	public void setDeleteFiles(boolean deleteFiles) {
	}

	/** OK was pressed. */
	public void onConfirm() {
		dismiss();
	}

	/** Cancel was pressed. */
	public void onCancel() {
		dismiss();
	}

	public void onClick(View v) {
		// Only btn_ok confirms; btn_cancel and any other view given this listener cancel.
		if (v.getId() == R.id.btn_ok) {
			onConfirm();
		} else {
			onCancel();
		}
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		setDeleteFiles(isChecked);
	}
}
