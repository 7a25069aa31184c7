/*
 * Inflates the player control bar, hooks up its image buttons and seek bar, and keeps the bar's
 * progress, position and duration text in step with the hosting player activity. Showing it makes
 * the bar and two overlay text views (a clock and a title) visible, refreshes progress at once,
 * and queues a hide through the handler after a timeout. Hiding reverses that visibility and tells
 * the activity. Seeks are debounced by replacing a pending delayed message. Button clicks step
 * through the media set by index or toggle playback on the activity.
 */
package phone.wobo.music.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import phone.wobo.music.R;

public class MediaController extends FrameLayout implements View.OnClickListener {

	MediaPlayerActivity activity;
	private TextView timeView, titleView;
	SeekBar seekBar;
	TextView positionView, durationView;
	private MediaSet mediaSet;
	private MediaListDialog mediaDialog;
	private Context context;

	public MediaController(Context context) {
		this(context, null);
		this.context = context;
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		dateFormat = new SimpleDateFormat("HH:mm:ss");

		// The cast throws ClassCastException unless the context is a MediaPlayerActivity. onClick
		// further casts the context to VideoPlayerActivity.
		activity = (MediaPlayerActivity) context;

		// Inflates only when no view tagged "seekbar" is found in this view's tree, and the tag
		// lookups below depend on those tags being present afterwards.
		if (findViewWithTag("seekbar") == null) {
			setContentView(R.layout.media_controller);
		}

		seekBar = (SeekBar) findViewWithTag("seekbar");
		positionView = (TextView) findViewWithTag("position");
		durationView = (TextView) findViewWithTag("duration");
		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.btnlayouts);
		// Only ImageButton children of the button row send clicks to onClick; other child types
		// are skipped.
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			View view = linearLayout.getChildAt(i);

			if (view instanceof ImageButton) {
				view.setOnClickListener(this);
			}
		}

		seekBar.setOnKeyListener(new ControllerKeyListener(MediaController.this));
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		setBackgroundResource(R.drawable.media_controller_bj);
	}

	public void setContentView(int layoutResId) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, this);
	}

	void scheduleSeek(int position) {
		// message 3: delayed seek to the position
		handler.removeMessages(3);
		Message msg = handler.obtainMessage(3, position, 0);
		handler.sendMessageDelayed(msg, 1000l);
	}

	/**
	 * Messages 1, 2 and 3 posted by this class are handled by ProgressHandler.
	 */
	Handler handler = new ProgressHandler(this);

	/**
	 * 隐藏控制器
	 */
	public void hide() {
		setVisibility(View.INVISIBLE);
		getTitleView().setVisibility(View.INVISIBLE);
		getTimeView().setVisibility(View.INVISIBLE);
		activity.onControllerHidden();
	}

	public void show(boolean pause) {
		showWithTimeout(pause, 5000);

	}

	public void showWithTimeout(boolean pause, int timeout) {
		setVisibility(View.VISIBLE);
		getTitleView().setVisibility(View.VISIBLE);
		getTimeView().setVisibility(View.VISIBLE);
		if (pause) {
			seekBar.requestFocus();
		}
		updateProgress();
		// message 2: refresh progress
		handler.sendEmptyMessage(2);
		// A timeout of 0 schedules no hide and leaves any hide already queued in place. Otherwise
		// the earlier hide is replaced, so show() hides 5000 ms after its latest call.
		if (timeout != 0) {
			// message 1: hide after timeout
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, timeout);
		}
	}

	/**
	 * 判断控制器是否显示
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	private StringBuilder formatBuilder;
	private Formatter formatter;
	private SimpleDateFormat dateFormat;

	boolean dragging;

	final int updateProgress() {
		// The clock text is refreshed even while dragging. In that case the method returns 0 and
		// leaves the bar alone.
		getTimeView().setText(dateFormat.format(new Date()));
		if (activity == null || dragging) {
			return 0;
		}
		int position = activity.getCurrentPosition();
		int duration = activity.getDuration();

		// With duration 1000, a position of 5000 (3x–8x) clamps to 1000, and 9000 (8x or more)
		// resets to 0. With duration 0, every position becomes 0.
		if (position < 8 * duration) {

			if (position >= 3 * duration) {

				position = duration;
			}

		} else {
			position = 0;
		}
		if (seekBar != null && duration > 0) {
			// The multiply is done in long to avoid int overflow. For example, max 1000, position
			// 30000 and duration 120000 give progress 250.
			long pos = (long) seekBar.getMax() * position / duration;

			seekBar.setProgress((int) pos);

			if (progressRefreshListener != null) {
				progressRefreshListener.onPositionChanged(position,
						duration);
			}

		}

		if (positionView != null) {
			positionView.setText(formatTime(position));
		}

		if (durationView != null) {
			durationView.setText(formatTime(duration));
		}

		return position;
	}

	String formatTime(int timeMs) {
		// 3725000 ms gives "1:02:05", and 65000 ms gives "01:05". Negative input clamps to zero
		// fields.
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		if (seconds < 0) {
			seconds = 0;
		}
		if (minutes < 0) {
			minutes = 0;
		}
		if (hours < 0) {
			hours = 0;
		}
		// The formatter appends to the shared builder, so the builder is cleared before each use.
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : formatter
				.format("%02d:%02d", minutes, seconds).toString();
	}

	protected TextView getTimeView() {
		if (timeView != null) {
			return timeView;
		}
		
		// Created once on first access, then added to the activity as a right-aligned overlay.
		timeView = new TextView(activity);
		LayoutParams lay = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lay.gravity = Gravity.RIGHT;
		timeView.setTextSize(30);
		timeView.setPadding(5, 0, 5, 0);
		activity.addOverlayView(timeView, lay);

		return timeView;
	}

	public TextView getTitleView() {
		if (titleView != null) {
			return titleView;
		}
		titleView = new TextView(activity);
		LayoutParams lay = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView.setTextSize(30);
		titleView.setPadding(5, 0, 5, 0);
		titleView.setSingleLine(true);
		// Fixed width of 1080 pixels, kept to one line.
		titleView.setWidth(1080);
		activity.addOverlayView(titleView, lay);
		return titleView;
	}

	/**
	 * 设置自己的seekbar的进度回调
	 */
	private PositionCallback progressRefreshListener;

	public void setProgressRefreshListener(
			PositionCallback progressRefreshListener) {
		this.progressRefreshListener = progressRefreshListener;
	}

	/**
	 * 获取progressBar进度的监听器
	 * 
	 * @return progressRefreshListener
	 */
	public PositionCallback getProgressRefreshListener() {
		return this.progressRefreshListener;
	}

	/**
	 * 点击播放器控制条的按钮
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_next:
			int nextIndex = mediaSet.getCurrentIndex();
			int itemCount = mediaSet.getItemCount();
			// On the last item a toast is shown instead of wrapping around; btn_pre below does the
			// same at index 0.
			if (nextIndex + 1 < itemCount) {
				((VideoPlayerActivity) context).playMedia(nextIndex + 1);
			}else{
				((VideoPlayerActivity) context).showToast(getContext().getString(
						R.string.phone_media_no_next));
			}
			break;
		case R.id.btn_pre:
			int preIndex = mediaSet.getCurrentIndex();
			if (preIndex - 1 >= 0) {
				((VideoPlayerActivity) context).playMedia(preIndex - 1);
			}else{
				((VideoPlayerActivity) context).showToast(getContext().getString(
						R.string.phone_media_no_pre));
			}
			break;
		case R.id.btn_play:
			((VideoPlayerActivity) context).togglePlayPause(); // 调用主程序切换播放器暂停或者播放
			break;
		case R.id.btn_list:
			// The dialog is shown only when one has been set and it is not already showing.
			if (mediaDialog != null && !mediaDialog.isShowing()) {
				mediaDialog.show();
			}
			break;
		}

	}
	
	public void setPaused(boolean pause){
		ImageButton imgBtn = (ImageButton) this.findViewById(R.id.btn_play);
		// A paused state shows the play icon, and a playing state shows the pause icon.
		imgBtn.setImageResource(pause ? R.drawable.btn_play : R.drawable.btn_pause);
	}

	public void setMediaSet(MediaSet mediaSet) {
		this.mediaSet = mediaSet;
	}

	public void setMediaDialog(MediaListDialog mediaDialog) {
		this.mediaDialog = mediaDialog;
	}

}
