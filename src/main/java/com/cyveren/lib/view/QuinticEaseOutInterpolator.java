/*
 * Quintic ease-out that maps t to (t-1)^5 + 1, so 0 gives 0 and 1 gives 1, moving fast first and
 * slowing near the end.
 */
package com.cyveren.lib.view;

import android.view.animation.Interpolator;

class QuinticEaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1.0f;
    }
}
