/*
 * Wraps the anjlab BillingProcessor for the single product Config.ITEM_SKU. A singleton owns a
 * static processor and startBilling launches the purchase. A successful purchase or a found past
 * transaction stores the paid flag that SignScreen reads to hide ads. The purchase result only
 * arrives if the host activity forwards its onActivityResult data to billingObjectCall.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class InAppBilling implements BillingProcessor.IBillingHandler {
    /**
     * Created on the first getBillingProcessInstance call and kept; later calls with a different
     * Activity get the same instance, still bound to the first one.
     */
    public static InAppBilling inAppBilling;
    static BillingProcessor bp;
    Context context;
    Activity activity;

    //Constructor
    private InAppBilling(Activity ctx) {
        context = ctx;
        activity = ctx;
        // The processor is built once and shared; this object is registered as its billing
        // handler.
        if (bp == null)
            bp = new BillingProcessor(ctx, Config.Base64_encodedKey, this);
    }

    //Return instance of the class
    public static synchronized InAppBilling getBillingProcessInstance(Activity ctx) {
        if (inAppBilling == null)
            inAppBilling = new InAppBilling(ctx);

        return inAppBilling;
    }

    public void startBilling() {
        bp.purchase(activity, Config.ITEM_SKU);
    }

    //check for transaction details
    public void checkTransactionDetails() {
        try {
            // A non-null result means the product is owned, so the paid flag is set true; a null
            // result leaves the flag unchanged.
            TransactionDetails transactionDetails = bp.getPurchaseTransactionDetails(Config.ITEM_SKU);
            if (transactionDetails != null) {
                Toast.makeText(context, "Your purchase has been restored!!!", Toast.LENGTH_SHORT).show();
                SharePreferencesUtil.getInstance(context).saveAppPaidStatus(true);
                DebugLog.console("[InAppBilling]: restored with productID:" + transactionDetails.purchaseInfo.responseData);
            } else {
                Toast.makeText(context, "You have not purchased anything!!!", Toast.LENGTH_SHORT).show();
                DebugLog.console("You have not purchased anything!!!");
                DebugLog.console("[InAppBilling]: not restored");
            }
        } catch (Exception e) {
            DebugLog.console(e, "[InAppBilling]: Exception inside checkTransactionDetails");
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        Toast.makeText(context, "App is upgraded", Toast.LENGTH_SHORT).show();
        // Stored synchronously, so any later getAppPaidStatus call sees true.
        SharePreferencesUtil.getInstance(context).saveAppPaidStatus(true);
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
    }

    public void billingObjectCall(int requestCode, int resultCode, Intent data) {
        // Lets the processor consume the purchase activity's result, which is what leads to
        // onProductPurchased.
        bp.handleActivityResult(requestCode, resultCode, data);
    }
}
