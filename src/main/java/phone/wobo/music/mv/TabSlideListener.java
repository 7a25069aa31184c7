/*
 * Moves the tab cursor under the selected ViewPager page with a 300 ms sliding animation, using
 * the activity's cursorWidth as the width of one tab slot and its currentIndex as the cursor's
 * last page. Only page selection is handled; the scrolling callbacks do nothing.
 */
package phone.wobo.music.mv;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class TabSlideListener implements ViewPager.OnPageChangeListener{

    final MVMainActivity activity;
    
    /**
     * Cursor x offsets for slots 1 to 3, with slot 0 at 0; with cursorWidth 120 they are 120, 240
     * and 360. They are computed once, so cursorWidth must be set before this listener is built.
     */
    int slideOffset1;
    int slideOffset2;
    int slideOffset3;

    public TabSlideListener(MVMainActivity activity){
        this.activity = activity;
        slideOffset1 = this.activity.cursorWidth;
        slideOffset2 = this.activity.cursorWidth*2;
        slideOffset3 = this.activity.cursorWidth*3;
    }
    
    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        // Each case animates from the old slot's offset to the new one; for example, going from
        // page 3 to page 1 slides from slideOffset3 to slideOffset1, which is 360 to 120 with the
        // numbers above.
        switch (position)
        {
        case 0:
            if (this.activity.currentIndex == 1)
            {
                animation = new TranslateAnimation(slideOffset1, 0, 0, 0);
            }
            else if (this.activity.currentIndex == 2)
            {
                animation = new TranslateAnimation(slideOffset2, 0, 0, 0);
            }
            else if (this.activity.currentIndex == 3)
            {
                animation = new TranslateAnimation(slideOffset3, 0, 0, 0);
            }
            break;
        case 1:
            if (this.activity.currentIndex == 0)
            {
                animation = new TranslateAnimation(0, slideOffset1, 0, 0);
            }
            else if (this.activity.currentIndex == 2)
            {
                animation = new TranslateAnimation(slideOffset2, slideOffset1, 0, 0);
            }
            else if (this.activity.currentIndex == 3)
            {
                animation = new TranslateAnimation(slideOffset3, slideOffset1, 0, 0);
            }
            break;
        case 2:
            if (this.activity.currentIndex == 0)
            {
                animation = new TranslateAnimation(0, slideOffset2, 0, 0);
            }
            else if (this.activity.currentIndex == 1)
            {
                animation = new TranslateAnimation(slideOffset1, slideOffset2, 0, 0);
            }
            else if (this.activity.currentIndex == 3)
            {
                animation = new TranslateAnimation(slideOffset3, slideOffset2, 0, 0);
            }
            break;
        case 3:
            if (this.activity.currentIndex == 0)
            {
                animation = new TranslateAnimation(0, slideOffset3, 0, 0);
            }
            else if (this.activity.currentIndex == 1)
            {
                animation = new TranslateAnimation(slideOffset1, slideOffset3, 0, 0);
            }
            else if (this.activity.currentIndex == 2)
            {
                animation = new TranslateAnimation(slideOffset2, slideOffset3, 0, 0);
            }
            break;
        }
        // currentIndex is updated before the animation starts so the next selection animates from
        // this slot.
        this.activity.currentIndex = position;
        // setFillAfter keeps the cursor at the end position once the animation finishes instead of
        // snapping back to its layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        this.activity.cursor.startAnimation(animation);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

}
