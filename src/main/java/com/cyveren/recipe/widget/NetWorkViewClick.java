/*
 * Forwards a click to the NetWorkView's listener when one is set; otherwise the click has no
 * effect.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class NetWorkViewClick implements View.OnClickListener {
	NetWorkViewClick(NetWorkView netWorkView) {
		this.owner = netWorkView;
	}

	final NetWorkView owner;

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onClick(v);
		}
	}
}
