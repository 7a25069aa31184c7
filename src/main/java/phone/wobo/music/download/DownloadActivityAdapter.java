/*
 * Connects DownloadListAdapter's item hooks to DownloadManagerActivity. The add button queues a
 * song to the playlist, and a tap on the play area goes to the activity's play logic. Each
 * edit-mode check change updates the activity's checkedCount, its check-all icon and its counter
 * label.
 */
package phone.wobo.music.download;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import phone.wobo.music.R;
import phone.wobo.music.model.MusicInfo;
import phone.wobo.music.util.ToastUtil;

class DownloadActivityAdapter extends DownloadListAdapter {
    final DownloadManagerActivity activity;

    DownloadActivityAdapter(DownloadManagerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemClick(View v, int position) {
        // The song at position is added only when hasSongs accepts the current list.
        List<MusicInfo> songs = activity.adapter.getSongs();
        if (activity.hasSongs(songs)) {
            ToastUtil.showAnimation(activity, v, R.drawable.ic_anim_add);
            activity.addToPlaylist(songs.get(position));
        }
    }

    @Override
    protected void onPlayClick(View view, int position) {
        super.onPlayClick(view, position);

        activity.onItemPlay(view, position);
    }

    @Override
    protected void onCheckChanged(boolean checked) {
        // The count moves by one per toggle. It stays correct only because the other selection
        // changes, in enterEditMode, exitEditMode and toggleCheckAll, set checkedCount themselves.
        if (checked) {
            activity.checkedCount += 1;
        } else {
            activity.checkedCount -= 1;
        }

        // Example: with 4 downloaded songs, 3 checked still shows the unchecked icon, and the
        // fourth check switches it to checked.
        if (activity.checkedCount < activity.downloadedSongs.size()) {
            activity.checkAllButton.setImageResource(R.drawable.btn_uncheck);
        } else {
            activity.checkAllButton.setImageResource(R.drawable.btn_check);
        }
        ((TextView) activity.findViewById(R.id.txt_check_number)).setText(String.format(activity.getResources().getString(R.string.txt_check_number), activity.checkedCount));
    }
}
