package com.cyveren.recipe.widget;

import android.view.View;

/**
 * Runnable that sets the four controls from widget.relationshipId, presumably posted whenever that
 * value changes.
 */
class RelationshipViewUpdater implements Runnable {
    final FriendshipWidget widget;

    RelationshipViewUpdater(FriendshipWidget widget) {
        this.widget = widget;
    }

    // Shows only the control that matches the current relationship code
    @Override
    public void run() {
        // Code 0 shows only the loading bar. Codes 1 and -1 share the add-follow button.
        if (widget.relationshipId == 0) {
            widget.loadingBar.setVisibility(View.VISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == 1 || widget.relationshipId == -1) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.VISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == 2) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.VISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == 3) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.VISIBLE);
        } else if (widget.relationshipId == 4) {
            // Code 4 hides every control; any code not listed here leaves visibility exactly as it
            // was.
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        }
    }
}
