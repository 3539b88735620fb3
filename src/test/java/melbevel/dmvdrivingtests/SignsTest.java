/*
 * Robolectric tests for the signs menu and the sign screen. They check that each category opens on
 * its first sign with the right title and icon, and that Next and Previous stop with a toast at
 * either end. They also check back handling for free and paid users. Each test starts with
 * AppTestSupport.reset, and each screen is built from the Intent that a real menu row started.
 */
package melbevel.dmvdrivingtests;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.SharePreferencesUtil;

import static melbevel.dmvdrivingtests.AppTestSupport.openRow;
import static melbevel.dmvdrivingtests.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }


    @Test
    public void eachCategoryOpensItsFirstSign() {
        // The three arrays are indexed by menu row, 0 to 4.
        int[] titles = {R.string.Reg_title, R.string.Warning_title, R.string.Guide_title, R.string.WorkZone_title, R.string.Pavement_title};
        String[] firstSigns = {"Stop", "Curve Ahead", "Route Marker", "Road Work Ahead", "Solid White Line"};
        int[] firstIcons = {R.drawable.stop, R.drawable.curve_ahead, R.drawable.route_marker, R.drawable.road_work, R.drawable.white_line};
        for (int row = 0; row < 5; row++) {
            Intent intent = openRow(SignsMenu.class, row);
            String title = RuntimeEnvironment.getApplication().getString(titles[row]);
            assertEquals(SignScreen.class.getName(), intent.getComponent().getClassName());
            // The category is passed as its title text, not as an id, and the screen shows that
            // same text as its title.
            assertEquals(title, intent.getStringExtra("sign_type"));

            SignScreen screen = Robolectric.buildActivity(SignScreen.class, intent).setup().get();
            assertEquals(title, text(screen, R.id.toolbar_title));
            assertEquals(firstSigns[row], text(screen, R.id.tvTitle));
            ImageView icon = screen.findViewById(R.id.ivIcon);
            assertEquals(firstIcons[row], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void nextAndPreviousStopAtEitherEnd() {
        SignScreen screen = Robolectric.buildActivity(SignScreen.class, openRow(SignsMenu.class, 0)).setup().get();
        // These use performClick, which runs the listener without the touch path that tap goes
        // through.
        View next = screen.findViewById(R.id.iv_next), previous = screen.findViewById(R.id.iv_previous);

        previous.performClick();
        assertEquals("It's the first question. Lets Rock!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Stop", text(screen, R.id.tvTitle));

        // The first category holds three signs, in the order Stop, Yield, Speed Limit. Two presses
        // of Next move from index 0 to index 2, the last sign.
        next.performClick();
        next.performClick();
        assertEquals("Speed Limit", text(screen, R.id.tvTitle));
        assertEquals("The highest speed allowed on this road in good conditions.", text(screen, R.id.tv_des));
        // At the last sign, Next only shows a toast and the screen stays on the same sign.
        next.performClick();
        assertEquals("Amazing that was the last question!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Speed Limit", text(screen, R.id.tvTitle));

        previous.performClick();
        assertEquals("Yield", text(screen, R.id.tvTitle));
    }

    @Test
    public void backShowsInterstitialToFreeUserThenCloses() {
        SignScreen screen = Robolectric.buildActivity(SignScreen.class, openRow(SignsMenu.class, 1)).setup().get();
        // Moves the main looper half a second ahead, so delayed ad work has run before the banner
        // and interstitial checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        assertTrue(screen.interstitialAd.isLoaded());

        // With the stub, show() clears the loaded flag and reports the ad closed at once, and the
        // screen then finishes.
        screen.onBackPressed();
        assertFalse(screen.interstitialAd.isLoaded());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesAtOnceForPaidUser() {
        SharePreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveAppPaidStatus(true);
        SignScreen screen = Robolectric.buildActivity(SignScreen.class, openRow(SignsMenu.class, 1)).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        // A paid user never gets an interstitial object, so back has nothing to show and finishes
        // at once.
        assertNull(screen.interstitialAd);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
