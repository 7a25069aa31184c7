/*
 * Measures the display in pixels once, at construction. It prefers the real size read through
 * Display.getRealSize, looked up by reflection. It falls back to getWidth and getHeight when that
 * method is missing or leaves a non-positive value.
 */
package phone.wobo.music.videoplayer;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenSize {
    private Point screenSize;

    public ScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = getRealSize(display);

        if (screenSize.x <= 0 || screenSize.y <= 0) {
            screenSize.x = display.getWidth();
            screenSize.y = display.getHeight();
        }
    }

    public int getWidth() {
        return screenSize.x;
    }

    public int getHeight() {
        return screenSize.y;
    }

    private Point getRealSize(Display display) {
        // -1 marks a size that the reflective call did not fill, which the constructor detects.
        Point size = new Point(-1, -1);
        try {
            // Found by reflection, so the class still works where Display has no getRealSize; that
            // case is logged and the -1 values are returned.
            Method getRealSize = Display.class.getMethod("getRealSize", Point.class);
            getRealSize.invoke(display, size);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return size;
    }
}
