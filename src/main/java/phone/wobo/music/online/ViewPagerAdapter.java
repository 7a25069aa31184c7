package phone.wobo.music.online;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ae;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends ae {

    public List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void b(View container) {

    }

    @Override
    public int a() {
        return views.size();
    }

    /**
     * Adds the page at child index 0 and returns the view itself as the page key.
     */
    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    /**
     * This check holds only because a(View, int) returns the view itself as the key.
     */
    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable b() {
        return null;
    }

    @Override
    public void a(View container) {
    }
}
