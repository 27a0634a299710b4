/*
 * Task that returns the pager to the idle scroll state and then repopulates its pages.
 */
package com.cyveren.lib.view;

class ViewPagerPopulateRunnable implements Runnable {
    final ViewPager pager;

    ViewPagerPopulateRunnable(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        // 0: idle scroll state
        pager.setScrollState(0);
        pager.populate();
    }
}
