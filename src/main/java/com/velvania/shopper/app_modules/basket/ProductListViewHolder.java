/*
 * Binds the cart-items section of the basket list: a title above a nested RecyclerView of cart
 * products. bind reads the section's options from its CommonPageItem and converts them through
 * Gson into a typed list of ProductsBean. It wraps that list in a new CartProductItemAdapter,
 * together with the cart data and the five listeners passed down from BasketAdapter, and installs
 * the adapter on the main thread. The title is hidden whenever there is no cart or the cart has no
 * products.
 */
package com.velvania.shopper.app_modules.basket;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.velvania.mado.R;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.response.GetCartResponseItem;
import com.velvania.shopper.util.ExtensionKt;

import java.lang.reflect.Type;
import kotlin.Unit;
import java.util.ArrayList;

public final class ProductListViewHolder extends RecyclerView.ViewHolder
{
	private final TextView titleView;
	private final RecyclerView recyclerView;

	public ProductListViewHolder(View v)
	{
		super(v);

		View child = v.findViewById(R.id.title);
		this.titleView = (TextView)child;
		child = v.findViewById(R.id.recyclerview);
		this.recyclerView = (RecyclerView)child;

		// Title styling is set once per holder because it does not change between binds.
		titleView.setTypeface(AppFonts.getTitleTypeface());
		titleView.setTextColor(Color.BLACK); titleView.setGravity(Gravity.START);
	}

	public final void bind(ArrayList<CommonPageItem> item, RecyclerView.ViewHolder holder, int listPosition, GetCartResponseItem.DataBean cartData,
	                       CartProductItemAdapter.ItemActionListener quantityListener,
	                       CartProductItemAdapter.ItemActionListener removeListener,CartProductItemAdapter.GiftNoteListener optionListener,
	                       CartProductItemAdapter.QuantityListener changeListener, CartProductItemAdapter.CountClickListener deleteListener)
	{

		ProductListViewHolder vh = (ProductListViewHolder)holder;

		if (cartData != null)
		{
			CommonPageItem baseItem = item.get(listPosition);

			ArrayList<?> mOptions = baseItem.getOptions();
			// Null or empty options become an empty list, so Gson always yields an array and the
			// adapter gets zero products rather than null.
			if (mOptions == null || mOptions.isEmpty()) mOptions = new ArrayList<GetCartResponseItem.DataBean.ProductsBean>();

			// Serialising to a JSON tree and parsing it back turns the untyped options list into
			// ProductsBean elements.
			JsonArray optionsJson = (new Gson()).toJsonTree(mOptions).getAsJsonArray();

			// getParameterized builds the ArrayList<ProductsBean> type at runtime, which Gson
			// needs because ArrayList.class alone carries no element type.
			TypeToken<?> listTypeToken = TypeToken.getParameterized(ArrayList.class, GetCartResponseItem.DataBean.ProductsBean.class);
			Type methodResultType = listTypeToken.getType();
			ArrayList<GetCartResponseItem.DataBean.ProductsBean> products = (new Gson()).fromJson(optionsJson, methodResultType);

			// A fresh adapter is made on every bind, so it holds only this bind's products and
			// listeners.
			CartProductItemAdapter cartItemAdapter = new CartProductItemAdapter(products, cartData);
			cartItemAdapter.setQuantityListener(changeListener);
			cartItemAdapter.setGiftNoteListener(optionListener);
			cartItemAdapter.setCountClickListener(deleteListener);
			// BasketAdapter's quantityListener is wired here as the card click listener, and its
			// changeListener as the quantity listener above.
			cartItemAdapter.setCardClickListener(quantityListener);
			cartItemAdapter.setRemoveListener(removeListener);

			// layout title
			if (item.get(listPosition).is_header_visible())
			{
				vh.titleView.setVisibility(View.VISIBLE);
				vh.titleView.setText((item.get(listPosition).getHeader() != null) ? ExtensionKt.getLocaleValueWithDefault(item.get(listPosition).getHeader()) : null);
			}
			else vh.titleView.setVisibility(View.GONE);

			// layout recyclerview
			Context context = VelvaniaApplication.getContext();

			// Anko's runOnUiThread makes sure the layout manager and adapter are attached on the
			// main thread.
			org.jetbrains.anko.AsyncKt.runOnUiThread(context, uiContext -> {
				vh.recyclerView.setLayoutManager(new LinearLayoutManager(uiContext));
				// Nested scrolling is turned off so the inner list does not scroll on its own
				// inside the basket list.
				vh.recyclerView.setNestedScrollingEnabled(false);
				vh.recyclerView.setAdapter(cartItemAdapter);
				return Unit.INSTANCE;
			});
		}

		// This runs after the block above, so a header that was just shown is hidden again when
		// the cart has no products.
		if(cartData == null || (cartData.getProducts() == null || cartData.getProducts().isEmpty())) vh.titleView.setVisibility(View.GONE);
	}

	public final RecyclerView getRecyclerView() { return this.recyclerView; }
}
