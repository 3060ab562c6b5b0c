/*
 * Robolectric tests of the shop screen against a BillingProcessor whose purchases fail unless
 * setCompletePurchases(true) is called. setUp idles the main looper so the posted
 * onBillingInitialized runs before the list is read. tearDown turns completed purchases off again,
 * because that switch is static and would otherwise carry into later tests.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingActivityTest {

    private ShoppingActivity shop;
    private RecyclerView list;

    @Before
    public void setUp() {
        GameHost.start();
        shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = shop.findViewById(R.id.rvShoppingList);
    }

    @After
    public void tearDown() {
        BillingProcessor.setCompletePurchases(false);
    }

    private void tapRow(int position) {
        // RecyclerView builds view holders only during layout, so without these two calls
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void listsThePacksInPidOrderAndAnUnpaidTapAddsNothing() {
        List<String> ids = new ArrayList<>();
        for (SkuDetails sku : shop.skuDetailsListRearranged) {
            ids.add(sku.productId);
        }
        // BillingProcessor lists its products 1st to 8th, so this order shows the activity
        // rearranging them.
        assertEquals(Arrays.asList("2nd_product", "3rd_product", "1st_product", "4th_product",
                "5th_product", "7th_product", "8th_product", "6th_product"), ids);
        assertEquals(8, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals(shop.skuDetailsListRearranged.get(0).title, title.getText().toString());

        int coins = shop.getUserCoins();
        // Unpaid, BillingProcessor answers with a user-canceled billing error.
        tapRow(0);
        assertEquals(coins, shop.getUserCoins());
        assertTrue(BaseActivity.showads);
    }

    @Test
    public void aPaidPackAddsItsCoinsAndTheSixthRemovesAds() {
        BillingProcessor.setCompletePurchases(true);
        SkuDetails first = shop.skuDetailsListRearranged.get(0);
        // Descriptions start with the coin count: row 0 is 2nd_product, "1200 coins", so packCoins
        // is 1200.
        int packCoins = Integer.parseInt(first.description.split(" ")[0]);
        int coins = shop.getUserCoins();

        tapRow(0);
        assertEquals(coins + packCoins, shop.getUserCoins());

        // Row 7 is 6th_product, the no-ads pack, which adds no coins.
        tapRow(7);
        assertEquals(coins + packCoins, shop.getUserCoins());
        // The default of true means the key must exist and hold false.
        assertFalse(shop.getSharedPreferences("sp_main", Context.MODE_PRIVATE).getBoolean("ads_purchased", true));
        assertFalse(BaseActivity.showads);
    }

}
