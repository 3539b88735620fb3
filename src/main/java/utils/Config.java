/*
 * Holds shared constants and a purchase prompt: twoButtonDialog shows a light-themed dialog whose
 * positive button starts the in-app purchase through the InAppBilling singleton. ITEM_SKU is the
 * product id that InAppBilling both buys and checks for restoration.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import melbevel.dmvdrivingtests.R;

public class Config {
    public static String Base64_encodedKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    public static String ITEM_SKU = "melbevel.buyproduct.dmvpro";

    public static String MyPREFERENCES = "MyPrefs";

    // Show Two buttons dialog
    public static void twoButtonDialog(final Activity ctx, String title, String message, String positiveButtonText, String negativeButtonText) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The billing instance stays bound to the first Activity ever passed
                            // to it, which may not be ctx.
                            InAppBilling.getBillingProcessInstance(ctx).startBilling();
                        }
                    })
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        // No action; the dialog closes on its own when a button is pressed.
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    }).setIcon(R.drawable.ic_launcher).show();
        } catch (Exception e) {
            DebugLog.console(e, "[Config]:Exception inside twoButtonDialog");
        }
    }
}
