/*
 * Listener for the network view whose click handler does nothing.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class NetWorkViewIdleClick implements View.OnClickListener {
	NetWorkViewIdleClick(NetWorkView netWorkView) {
		this.owner = netWorkView;
	}

	final NetWorkView owner;

	@Override
	public void onClick(View v) {
	}

}
