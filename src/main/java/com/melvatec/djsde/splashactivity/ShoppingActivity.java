/*
 * Shows in-app purchase packages in a list and applies completed purchases. onCreate sets up a
 * fullscreen layout and the RecyclerView, starts the BillingProcessor and fills pID with product
 * ids in display order. When billing initializes, onBillingInitialized fetches listing details,
 * reorders them to match pID and hands them to ShoppingAdapter. Tapping an item starts a purchase
 * for that position. onProductPurchased either consumes the product and credits coins or, for one
 * product id, writes the ads preference and turns showads off.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class ShoppingActivity extends BaseDrawerActivity implements BillingProcessor.IBillingHandler, ShoppingClickListener {

    Context mContext;
    RecyclerView rvShoppingList;
    ProgressBar progressBar;
    String licenceKey ="YOUR_LICENSE_KEY";
    BillingProcessor bp;
    ArrayList<String> pID = new ArrayList<>();
    List<SkuDetails> skuDetails = new ArrayList<>();
    List<SkuDetails> skuDetailsListRearranged;
    ImageButton close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MainActivity.shoppinActivityCalled = true;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentViewWithoutAppBar(R.layout.activity_shopping);
        mContext = this;
        rvShoppingList = findViewById(R.id.rvShoppingList);
        progressBar = findViewById(R.id.progressBar);
        rvShoppingList.setLayoutManager(new LinearLayoutManager(this));
        close = findViewById(R.id.close_icon);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playTapSound();
                finish();
            }
        });

        // skuDetailsListRearranged stays null until onBillingInitialized runs, so
        // ItemClickListener and getCoinCount depend on that callback having completed.
        bp = BillingProcessor.newBillingProcessor(this,licenceKey,this);
        bp.initialize();
        bp.loadOwnedPurchasesFromGoogle();
        // The order of these ids, not their names, sets the order of the list shown.
        pID.add("2nd_product");
        pID.add("3rd_product");
        pID.add("1st_product");
        pID.add("4th_product");
        pID.add("5th_product");
        pID.add("7th_product");
        pID.add("8th_product");
        pID.add("6th_product");
    }

    @Override
    public void ItemClickListener(int position) {
        playTapSound();
        if(!skuDetailsListRearranged.isEmpty())
            bp.purchase(this,skuDetailsListRearranged.get(position).productId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Every other product is consumed, which lets it be bought again, and credits the coins
        // parsed from its description.
        if(!productId.equals("6th_product")) {
            bp.consumePurchase(productId);
            int coins = getCoinCount(productId);
            showCustomToast("Hurray! " + coins + " coins added!");
            setUserCoins(getUserCoins() + coins);
        }
        else{
            SharedPreferences prefs = getSharedPreferences("sp_main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            try {
                editor.putBoolean("ads_purchased", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // commit writes the preference synchronously before the flag and the toast change.
            editor.commit();
            showads = false;
            showCustomToast("Enjoy Ads Free Experience!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library gets the result first; only results it does not handle go to the
        // superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (bp != null)
            bp.release();

        super.onDestroy();
    }

    /**
     * Parses the first space-separated word of the product description, e.g. "500 coins" gives
     * 500; an unknown id gives 0, and a non-numeric first word throws NumberFormatException.
     */
    private int getCoinCount(String pId){
        for(int i=0; i<skuDetailsListRearranged.size();i++){
            if(pId.equals(skuDetailsListRearranged.get(i).productId)) {
                if(pId.equals("6th_product"))
                    return 0;
                else
                    return Integer.parseInt(skuDetailsListRearranged.get(i).description.split(" ")[0]);
            }
        }
        return 0;
    }

    @Override
    public void onBillingInitialized() {
        // The progress bar is hidden whether or not the listings load.
        progressBar.setVisibility(View.GONE);
        skuDetails = bp.getPurchaseListingDetails(pID);
        skuDetailsListRearranged = new ArrayList<>();
        // A null listing shows a message and keeps the screen open; an empty one shows the same
        // message and leaves through onBackPressed.
        if(skuDetails == null) {
            showCustomToast("Could not load packages. Please try again");
            return;
        }
        if(!skuDetails.isEmpty()) {
            // For each id in pID order, matching listings are appended; ids with no listing are
            // skipped, so positions follow pID minus any missing products.
            int size = pID.size();
            // order the loaded products as listed in pID
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < skuDetails.size(); j++) {
                    if (pID.get(i).equals(skuDetails.get(j).productId))
                        skuDetailsListRearranged.add(skuDetails.get(j));
                }
            }
            ShoppingAdapter sa = new ShoppingAdapter(this, this, skuDetailsListRearranged);
            rvShoppingList.setAdapter(sa);
        }
        else {
            showCustomToast("Could not load packages. Please try again");
            onBackPressed();
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
}
