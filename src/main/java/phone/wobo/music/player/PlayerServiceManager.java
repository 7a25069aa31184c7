/*
 * Turns each call into an Intent for PlayerService carrying one of its ACTION strings and sends it
 * with startService. Nothing waits for the command to run, so getService may still return null
 * right after the first call.
 */
package phone.wobo.music.player;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import phone.wobo.music.model.MusicInfo;

/**
 * The screens' front to PlayerService: each command goes to the service as an Intent, which
 * starts the service when it is not running. The playing state is read from the running service.
 */
public class PlayerServiceManager {
	private Context context;

	public PlayerServiceManager(Context context) {
		this.context = context;
	}

	/** The running service, or null before the first command has started it. */
	public PlayerService getService() {
		return PlayerService.getInstance();
	}

	/** Replaces the play list and plays it from startIndex. */
	public void setPlayList(List<MusicInfo> list, int startIndex) {
		Intent intent = command(PlayerService.ACTION_SET_LIST);
		// Copied into an ArrayList because putParcelableArrayListExtra accepts only that type,
		// whatever List the caller passed.
		intent.putParcelableArrayListExtra(PlayerService.EXTRA_LIST, new ArrayList<MusicInfo>(list));
		intent.putExtra(PlayerService.EXTRA_INDEX, startIndex);
		context.startService(intent);
	}

	/** Adds one song to the end of the play list. */
	public void addSong(MusicInfo song) {
		Intent intent = command(PlayerService.ACTION_ADD);
		intent.putExtra(PlayerService.EXTRA_SONG, song);
		context.startService(intent);
	}

	public void play(int index) {
		// The index is checked only in the service, which ignores one out of range.
		context.startService(command(PlayerService.ACTION_PLAY).putExtra(PlayerService.EXTRA_INDEX, index));
	}

	public void seekTo(int position) {
		// The position goes under EXTRA_INDEX, the key the service reads for ACTION_SEEK.
		context.startService(command(PlayerService.ACTION_SEEK).putExtra(PlayerService.EXTRA_INDEX, position));
	}

	public void togglePlay() {
		context.startService(command(PlayerService.ACTION_TOGGLE));
	}

	public void next() {
		context.startService(command(PlayerService.ACTION_NEXT));
	}

	public void previous() {
		context.startService(command(PlayerService.ACTION_PREVIOUS));
	}

	private Intent command(String action) {
		// An explicit Intent naming the class, so it goes to PlayerService.
		Intent intent = new Intent(context, PlayerService.class);
		intent.setAction(action);
		return intent;
	}
}
