/*
 * Matches the follow controls of a FriendshipWidget to its relationshipId by setting the
 * visibility of the loading bar and the three buttons. Each handled branch sets all four views, so
 * the result does not depend on what was shown before. It is a Runnable, so it can be posted and
 * run later. The code is read when run executes, not when the object is built, so changes made in
 * between are picked up.
 */
package com.cyveren.recipe.widget;

import android.view.View;

class RelationshipViewUpdater implements Runnable {
    /**
     * Only this widget's fields are read and changed; this object keeps no state of its own.
     */
    final FriendshipWidget widget;

    RelationshipViewUpdater(FriendshipWidget widget) {
        this.widget = widget;
    }

    // Shows only the control that matches the current relationship code
    @Override
    public void run() {
        // LOADING shows only the loading bar. UNFOLLOW and UNLOGIN share the add-follow button.
        if (widget.relationshipId == FriendshipWidget.FRIENDSHIP_LOADING) {
            // INVISIBLE is used instead of GONE throughout, so hidden controls keep their layout
            // space and switching states does not move the surrounding views.
            widget.loadingBar.setVisibility(View.VISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == FriendshipWidget.FRIENDSHIP_UNFOLLOW || widget.relationshipId == FriendshipWidget.FRIENDSHIP_UNLOGIN) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.VISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == FriendshipWidget.FRIENDSHIP_FOLLOWED) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.VISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        } else if (widget.relationshipId == FriendshipWidget.FRIENDSHIP_TOGETHER) {
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.VISIBLE);
        } else if (widget.relationshipId == FriendshipWidget.FRIENDSHIP_MYSELF) {
            // MYSELF hides every control; any state not listed here leaves visibility exactly as
            // it was.
            widget.loadingBar.setVisibility(View.INVISIBLE);
            widget.btnAddfollow.setVisibility(View.INVISIBLE);
            widget.btnFollowed.setVisibility(View.INVISIBLE);
            widget.btnTogether.setVisibility(View.INVISIBLE);
        }
    }
}
