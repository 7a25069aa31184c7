/*
 * Subclasses ConfirmDialog to record its hooks: setDeleteFiles logs the box's state and onConfirm
 * logs "ok", while onCheckAll is forced to true so the delete-files box shows. Ticking the box and
 * then pressing OK must report the files choice before the confirmation.
 */
package phone.wobo.music.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phone.wobo.music.R;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

	@Test
	public void okAndCancelReachTheHooks() {
		final List<String> calls = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfirmDialog dialog = new ConfirmDialog(activity, "删除", "确定要删除歌曲吗？") {
			@Override
			public void onCheckAll(boolean show) {
				// Whatever show the dialog passes, true is sent on, so the delete-files box is
				// always made visible.
				super.onCheckAll(true);
			}

			@Override
			public void setDeleteFiles(boolean deleteFiles) {
				calls.add("files " + deleteFiles);
			}

			@Override
			public void onConfirm() {
				calls.add("ok");
			}
		};
		dialog.show();
		View box = dialog.findViewById(R.id.chk_delete_files);
		assertEquals(View.VISIBLE, box.getVisibility());
		box.performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		// The order matters: the box's state is reported before onConfirm runs.
		assertEquals("[files true, ok]", calls.toString());

		// Cancel only dismisses the dialog.
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
