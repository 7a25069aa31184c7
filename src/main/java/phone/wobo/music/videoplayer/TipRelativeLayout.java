/*
 * An overlay showing an icon with one line of large white text centered below it.
 * WoboPlayerActivity uses it for its buffering and loading tips. Each show or showImage call
 * records an integer tag, and hide(tag) hides the overlay only while that tag still matches. This
 * stops a caller from hiding a tip that another caller has since replaced. setPercent writes a
 * buffering message and hides the overlay when the value reaches 100.
 */
package phone.wobo.music.videoplayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import phone.wobo.music.R;
import phone.wobo.music.TVBoxApplication;

public class TipRelativeLayout extends RelativeLayout{
	
	private ImageView icon;
	private TextView messageView;
	private int percent;
	
	public int tag=-1;
	
	public TipRelativeLayout(Context context){
		super(context);
		icon=new ImageView(context);
		// The fixed id is what lets the text view be placed BELOW the icon.
		icon.setId(1000);
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(icon,lp);
		
		messageView=new TextView(context);
		messageView.setTextSize(30);
		messageView.setTextColor(getResources().getColor(android.R.color.white));
		messageView.setSingleLine(true);
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.BELOW,icon.getId());
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(messageView,lp2);
	}
	
	public void setPercent(int percent){
		this.percent=percent;
		// Zero or less shows the plain buffering text. A value of 45 shows the second buffering
		// text followed by "45%...", and 100 also hides the overlay.
		if(percent<=0){
			messageView.setText(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_other_buffering1));
		}
		else{
			messageView.setText(TVBoxApplication.getInstance().getResources().getString(R.string.wobo_player_other_buffering2)+percent+"%...");
			if(percent==100)this.setVisibility(View.INVISIBLE);
		}
		
	}
	
	public void setMessage(String text){
		messageView.setText(text);
	}
	
	public int getPercent(){
		return percent;
	}
	
	public synchronized void show(int tag,int id){
		this.tag=tag;
		messageView.setText("");
		showImage(tag,id,false);
	}
	
	public synchronized void showImage(int tag,int id,boolean validate){
		this.tag=tag;
		icon.setImageResource(id);
		this.setVisibility(View.VISIBLE);
		if(validate){
			try{
				icon.getDrawable();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	public synchronized void hide(int tag){
		if(this.tag==tag){
		this.setVisibility(View.INVISIBLE);
		}
	}
	
}
