/*
 * Fills RecyclerView rows from a list of billing SkuDetails and passes taps to a
 * ShoppingClickListener. Each row is inflated from item_shopping, and its three text views are
 * found once in the holder. Binding then only sets text and a click handler. The list is kept by
 * reference, so its size and order when a row binds decide what that position shows.
 */
package com.melvatec.djsde.splashactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.SkuDetails;

import java.util.List;

/**
 * One shop row per listing, with its title, description and price. A tap on a row tells the
 * listener its position.
 */
public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ViewHolder> {

    private Context mContext;
    private ShoppingClickListener shoppingClickListener;
    /**
     * Assigned directly in the constructor, so later changes the caller makes to the list appear
     * once the adapter is notified.
     */
    private List<SkuDetails> skuDetails;

    public ShoppingAdapter(Context context, ShoppingClickListener shoppingClickListener, List<SkuDetails> skuDetails) {
        this.mContext = context;
        this.shoppingClickListener = shoppingClickListener;
        this.skuDetails = skuDetails;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's params resolve against it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shopping, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkuDetails sku = skuDetails.get(position);
        holder.tvTitle.setText(sku.title);
        holder.tvDescription.setText(sku.description);
        holder.tvPrice.setText(sku.priceText);
        // The position is read when the tap happens, not captured at bind, so a row that moved
        // since binding reports where it is now; during removal it can be
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(v -> shoppingClickListener.ItemClickListener(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return skuDetails.size();
    }

    /**
     * Caches the title, description and price views of one inflated row so that rebinding skips
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription, tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
