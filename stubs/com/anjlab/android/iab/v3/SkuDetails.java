// Stand-in for the anjlab billing library's SkuDetails: one store listing.
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;
    public final String title;
    public final String description;
    public final String priceText;

    public SkuDetails(String productId, String title, String description, String priceText) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.priceText = priceText;
    }
}
