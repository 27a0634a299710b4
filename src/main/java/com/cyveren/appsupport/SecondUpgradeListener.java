/*
 * Neutral button of checkUpgrade's dialog, which passes the second upgrade entry to handleUpgrade;
 * checkUpgrade adds it only when there are two or more entries, so index 1 exists.
 */
package com.cyveren.appsupport;

import android.content.DialogInterface;

import com.cyveren.recipe.bean.UpgradeBeans;

class SecondUpgradeListener implements DialogInterface.OnClickListener {
	final UpgradeManager manager;
	private final UpgradeBeans beans;

	SecondUpgradeListener(UpgradeManager manager,UpgradeBeans beans) {
		this.manager = manager;
		this.beans = beans;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.handleUpgrade(beans.upgrade.get(1));
	}
}
