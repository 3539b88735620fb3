/*
 * Robolectric tests for the settings screen, which is reached through MainActivity's settings
 * tile. They cover the upgrade dialog and its positive button with no store present, restore when
 * nothing was bought, a chosen state kept across screens, and a purchase callback that marks the
 * app paid. The paid flag is read through the same preferences singleton that the app writes to.
 */
package melbevel.dmvdrivingtests;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import utils.InAppBilling;
import utils.SharePreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Settings settings;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_settings).performClick();
        // Building from the Intent the tile started launches the screen as the app itself does.
        settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static boolean paid() {
        return SharePreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getAppPaidStatus();
    }

    @Test
    public void upgradeShowsBenefitsAndLeavesAppUnpaidWithNoStore() {
        settings.findViewById(R.id.tv_upgrade).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.upgrade_benefits), shadowOf(dialog).getMessage().toString());

        // With no billing store in the test environment, pressing Upgrade leaves the app unpaid.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(paid());
    }

    @Test
    public void restoreSaysNothingWasBought() {
        settings.findViewById(R.id.tv_restore).performClick();
        assertEquals("You have not purchased anything!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
    }

    @Test
    public void chosenStateIsSavedAndShownAgain() {
        Spinner spinner = settings.findViewById(R.id.spinner_state);
        // California is the value shown before any state has been chosen.
        assertEquals("California", spinner.getSelectedItem());
        // Position 42 of R.array.states is Texas.
        spinner.setSelection(42);
        // The spinner reports its new selection through posted work, so the looper is idled before
        // the saved value is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Texas", SharePreferencesUtil.getInstance(settings).getSelectedState());

        // A second screen, built with no Intent, reads Texas back from the same preferences
        // singleton.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals("Texas", ((Spinner) again.findViewById(R.id.spinner_state)).getSelectedItem());
    }

    @Test
    public void storePurchaseMarksAppPaid() {
        // This calls the purchase callback directly, as if the store had reported a purchase, with
        // this product id and no details.
        InAppBilling.getBillingProcessInstance(settings).onProductPurchased("melbevel.buyproduct.dmvpro", null);
        assertEquals("App is upgraded", ShadowToast.getTextOfLatestToast());
        assertTrue(paid());
    }
}
