// Stand-in for the anjlab billing library's BillingProcessor: a local store that answers unpaid.
// The licence key is ignored. Only a test's own call to setCompletePurchases makes purchases
// complete.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BillingProcessor {

    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final List<SkuDetails> STORE = Arrays.asList(
            new SkuDetails("1st_product", "Coin Pack", "500 coins", "$0.99"),
            new SkuDetails("2nd_product", "Coin Pouch", "1200 coins", "$1.99"),
            new SkuDetails("3rd_product", "Coin Bag", "2500 coins", "$3.99"),
            new SkuDetails("4th_product", "Coin Sack", "5500 coins", "$7.99"),
            new SkuDetails("5th_product", "Coin Chest", "12000 coins", "$14.99"),
            new SkuDetails("6th_product", "No Ads", "Remove ads", "$2.99"),
            new SkuDetails("7th_product", "Coin Vault", "25000 coins", "$29.99"),
            new SkuDetails("8th_product", "Coin Treasury", "60000 coins", "$59.99"));

    private static boolean completePurchases;

    private IBillingHandler handler;

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    public static void setCompletePurchases(boolean complete) {
        completePurchases = complete;
    }

    public void initialize() {
        // Reports ready on the next main-looper turn; the library first binds to Google Play's
        // billing service.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.onBillingInitialized();
            }
        });
    }

    public void loadOwnedPurchasesFromGoogle() {
    }

    public List<SkuDetails> getPurchaseListingDetails(ArrayList<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails sku : STORE) {
            if (productIds.contains(sku.productId)) {
                details.add(sku);
            }
        }
        return details;
    }

    public void purchase(Activity activity, String productId) {
        if (handler == null) {
            return;
        }
        // Answers at once with no purchase screen, unlike the library, which starts the Google
        // Play purchase flow and reports through handleActivityResult.
        if (completePurchases) {
            handler.onProductPurchased(productId, new TransactionDetails(productId));
        } else {
            handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        }
    }

    public void consumePurchase(String productId) {
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
    }

    public interface IBillingHandler {

        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
