/*
 * Passes the given view to RecyclerView.ViewHolder and adds nothing else, so binding it needs no
 * work.
 */
package com.velvania.shopper.app_modules.common;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the empty view of a list row whose type the adapter does not know, so such a row shows
 * nothing.
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder
{
	public EmptyViewHolder(View itemView)
	{
		super(itemView);
	}
}
