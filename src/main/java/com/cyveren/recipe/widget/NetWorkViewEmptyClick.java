/*
 * Click listener for the network view that takes no action when clicked.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class NetWorkViewEmptyClick implements View.OnClickListener {
	NetWorkViewEmptyClick(NetWorkView netWorkView) {
		this.owner = netWorkView;
	}

	final NetWorkView owner;

	@Override
	public void onClick(View v) {
	}

}
