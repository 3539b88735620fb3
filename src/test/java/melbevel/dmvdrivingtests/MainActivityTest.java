/*
 * Robolectric tests for the home screen. They check that its tiles are visible and clickable, that
 * each tile starts the right screen or a feedback email chooser, and that the rating dialog falls
 * back to the web page when no store app resolves. A final test times the double-press-back exit.
 * setUp resets the shared singletons before building a fresh MainActivity, and startedBy reads the
 * Intent recorded for one click.
 */
package melbevel.dmvdrivingtests;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // This must run before the activity is built, so that the activity creates its singletons
        // against this test's application.
        AppTestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent startedBy(int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent it returns, so each call sees only what the
        // latest click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsWithTilesCoffeeAndPolicyLink() {
        for (int id : new int[]{R.id.ivbuy, R.id.iv_que, R.id.iv_signs, R.id.iv_settings, R.id.iv_feedback, R.id.tv_privacy_policy}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void tilesOpenTheirScreensAndFeedbackEmail() {
        assertEquals(QuestionsMenu.class.getName(), startedBy(R.id.iv_que).getComponent().getClassName());
        assertEquals(SignsMenu.class.getName(), startedBy(R.id.iv_signs).getComponent().getClassName());
        assertEquals(Settings.class.getName(), startedBy(R.id.iv_settings).getComponent().getClassName());

        // The email Intent is wrapped in a chooser and travels in its EXTRA_INTENT extra.
        Intent chooser = startedBy(R.id.iv_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("DMV Driving Tests:Suggestions", email.getData().getQueryParameter("subject"));
        assertArrayEquals(new String[]{"support@drivingapp.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void rateDialogOpensStoreOrWebPageAndSorryDismisses() {
        Dialog dialog = openCoffee();
        dialog.findViewById(R.id.tvOrder).performClick();
        assertFalse(dialog.isShowing());
        // By default Robolectric records a started Intent without checking that anything handles
        // it, so the store URI is what gets recorded.
        assertEquals("market://details?id=melbevel.dmvdrivingtests", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no store app, only the https page has a handler.
        Application app = RuntimeEnvironment.getApplication();
        // Once checking is on, an Intent with no handler cannot start. Only the https page,
        // registered below, resolves, so that page is what gets recorded instead.
        shadowOf(app).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=melbevel.dmvdrivingtests";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The handler is matched to this exact ACTION_VIEW Intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // A new dialog is opened because the Order click closed the previous one.
        openCoffee().findViewById(R.id.tvOrder).performClick();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());

        dialog = openCoffee();
        dialog.findViewById(R.id.tvSorry).performClick();
        assertFalse(dialog.isShowing());
        // Sorry only dismisses the dialog and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Dialog openCoffee() {
        activity.findViewById(R.id.ivbuy).performClick();
        // This returns the most recent dialog. The isShowing check catches a click that showed
        // nothing and would leave an older, dismissed dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void policyLinkOpensPolicyPage() {
        Intent intent = startedBy(R.id.tv_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the start of the address is fixed; the rest may vary.
        assertTrue(intent.getDataString().startsWith("http://drivingapp.example/dmv-practice-test-2018-"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first press only warns the user and arms the exit.
        activity.onBackPressed();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After two seconds the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // With the two seconds used up, this press counts as a first press again. Because of that,
        // the press after it, made straight away, is the one that closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
