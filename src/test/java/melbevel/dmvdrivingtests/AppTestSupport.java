package melbevel.dmvdrivingtests;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.InAppBilling;
import utils.SharePreferencesUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Clears the app's singletons, which outlive one test's application, and taps views as a finger
 * does, so that a disabled view ignores the tap.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void reset() throws Exception {
        clear(SharePreferencesUtil.class, "mInstance");
        clear(InAppBilling.class, "inAppBilling");
        clear(InAppBilling.class, "bp");
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
