/*
 * Turns user drags on the controller's seek bar into a target time, shows it in the position label
 * and schedules a seek; the tracking callbacks do nothing.
 */
package phone.wobo.music.videoplayer;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
	final MediaController controller;
	
	
	SeekBarListener(MediaController controller){
		this.controller = controller;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && controller.activity.getDuration()>=1){
                    // Multiplying in long avoids int overflow: duration 3,600,000 ms at progress
                    // 250 of max 1000 gives 900,000 ms; the duration of at least 1 guard skips
                    // unknown lengths.
                    int newpos = (int) ((long) controller.activity.getDuration() * controller.seekBar.getProgress() / controller.seekBar.getMax());              
                    controller.dragging = true;
                    controller.positionView.setText(controller.formatTime(newpos));
                    controller.scheduleSeek(newpos);                   
                }     
 		
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		
		
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		
		
	}

}
