/*
 * Test helpers shared by the activity tests. reset must run first in every test. It nulls static
 * singletons by reflection so that none keeps a context from an earlier test, and it makes
 * AsyncTask work run inline. tap goes through the touch path, while openRow builds a menu, clicks
 * one row view and returns the Intent it started. text reads a TextView's current string.
 */
package melbevel.dmvdrivingtests;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utils.InAppBilling;
import utils.SharePreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clears the app's singletons, which outlive one test's application, taps views as a finger does,
 * so that a disabled view ignores the tap, and taps a row of the two menus.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void reset() throws Exception {
        clear(SharePreferencesUtil.class, "mInstance");
        clear(InAppBilling.class, "inAppBilling");
        clear(InAppBilling.class, "bp");
        // With an inline executor, AsyncTask background work runs on the calling thread, so its
        // results exist before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        // Throws NoSuchFieldException if any of the three field names is renamed, which makes
        // every test's setUp fail.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null because the field is static.
        field.set(null, null);
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // On ACTION_UP, View posts its click to the main thread instead of calling it directly, so
        // the looper is idled to run that click before the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of QuestionsMenu or SignsMenu and returns what it starts. */
    static Intent openRow(Class<? extends Activity> menuClass, int row) {
        Activity menu = Robolectric.buildActivity(menuClass).setup().get();
        // Both menus must use the lv_signs id, and both must have five rows.
        ListView list = menu.findViewById(R.id.lv_signs);
        assertEquals(5, list.getAdapter().getCount());
        // getView builds a fresh, detached row and clicks it. The row view itself must carry the
        // click listener, because the ListView's OnItemClickListener is never invoked here.
        list.getAdapter().getView(row, null, list).performClick();
        // This is null when the click started nothing, as with QuestionsMenu's fifth row.
        return shadowOf(menu).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
