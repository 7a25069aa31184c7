/*
 * Slides the tab cursor under the selected page of a three-page ViewPager. activity.pageIndex
 * holds the page the cursor last moved to. onPageSelected picks a translation from that page's x
 * offset to the new page's offset, then records the new page.
 */
package phone.wobo.music.online;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 滚动动画监听器
 *
 */
public class TabAnimationListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    /**
     * Offsets are read once in the constructor, so activity.cursorWidth must be set before this
     * listener is created; page n sits n cursor widths from the start.
     */
    int offsetLeft;
    int offsetRight;

    public TabAnimationListener(MainActivity activity) {
        this.activity = activity;
        offsetLeft = activity.cursorWidth;// 页卡1 -> 页卡2 偏移量
        offsetRight = activity.cursorWidth * 2;// 页卡1 -> 页卡3 偏移量
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        Animation animation = null;
        // For example, with cursorWidth 120, moving from page 2 to page 0 animates x from 240 to
        // 0.
        switch (position) {
            case 0:
                if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(offsetLeft, 0, 0, 0);
                } else if (activity.pageIndex == 2) {
                    animation = new TranslateAnimation(offsetRight, 0, 0, 0);
                }
                break;
            case 1:
                if (activity.pageIndex == 0) {
                    animation = new TranslateAnimation(0, offsetLeft, 0, 0);
                } else if (activity.pageIndex == 2) {
                    animation = new TranslateAnimation(offsetRight, offsetLeft, 0, 0);
                }
                break;
            case 2:
                if (activity.pageIndex == 0) {
                    animation = new TranslateAnimation(0, offsetRight, 0, 0);
                } else if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(offsetLeft, offsetRight, 0, 0);
                }
                break;
        }

        // pageIndex is updated before the animation starts, so the next selection measures from
        // this page.
        activity.pageIndex = position;

        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        activity.cursor.startAnimation(animation);
    }

}
