/*
 * Network view click listener with an empty handler, so clicks have no effect.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class NetWorkViewNoopClick implements View.OnClickListener {
	NetWorkViewNoopClick(NetWorkView netWorkView) {
		this.owner = netWorkView;
	}

	final NetWorkView owner;

	@Override
	public void onClick(View v) {

	}

}
