/*
 * Confirmation dialog for deleting the songs ticked in LocalActivity's list. On confirm it removes
 * each selected song from the local music database, and also deletes its file when the activity's
 * deleteFiles flag is set. It then leaves edit mode and reloads the list. The dialog's
 * delete-files choice is written straight into that activity flag.
 */
package phone.wobo.music.local;

import android.content.Context;

import java.io.File;
import java.util.List;

import phone.wobo.music.database.MusicDao;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.setting.ConfirmDialog;

class DeleteDialog extends ConfirmDialog
{

	final LocalActivity activity;

	DeleteDialog(LocalActivity activity, Context context, String title, String message)
	{
		super(context, title, message);
		this.activity = activity;
	}

	@Override
	public void onCheckAll(boolean show)
	{
		// Always passes true, whatever show is.
		super.onCheckAll(true);
	}

	@Override
	public void onCancel()
	{
		super.onCancel();
	}

	@Override
	public void onConfirm()
	{
		List<MusicInfo> list = activity.adapter.getSongs();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).isSelected())
			{
				if (activity.deleteFiles)
					(new File(list.get(i).getPath())).delete();
				MusicDao.removeLocalMusic(activity.musicList.get(i).getPath());
			}
		// These steps follow the loop, so the list is refreshed once after all the deletions.
		activity.exitEditMode();
		activity.reloadMusic();
		dismiss();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	@Override
	public void setDeleteFiles(boolean deleteFiles)
	{
		activity.deleteFiles = deleteFiles;
	}
}
