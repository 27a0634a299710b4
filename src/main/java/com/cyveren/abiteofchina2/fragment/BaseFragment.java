/*
 * Base fragment that owns an image holder, marks itself destroyed, and reports page visibility to
 * Analytics and StatPageTracker. Both resume/pause and hide/show send the same reports: Analytics
 * on every change, while StatPageTracker calls are guarded by statCount so each onResume is
 * matched by one onPause.
 */
package com.cyveren.abiteofchina2.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveren.abiteofchina2.App;
import com.cyveren.abiteofchina2.BaseActivity;
import com.cyveren.appsupport.StatPageTracker;
import com.cyveren.lib.analytics.Analytics;
import com.cyveren.lib.util.AppLogger;
import com.cyveren.lib.view.ImageViewHolder;

public class BaseFragment extends Fragment {
    /**
     * Created once in onCreate and freed in onDestroyView; subclasses also free it when hidden.
     */
    protected ImageViewHolder imageHolder;
    private boolean destroyed = false;
    /**
     * Works as a 0/1 flag: 1 means StatPageTracker has been told the page resumed and not yet
     * paused, so onResume and onHiddenChanged(false) cannot report twice.
     */
    private int statCount = 0;

    public void scrollToTop() {
    }

    public void onVisible() {
    }

    /**
     * True only after onDestroy has run.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (imageHolder == null) {
            imageHolder = new ImageViewHolder(App.instance.getApplicationContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees held images and unbinds drawables of the view being torn down.
        imageHolder.free();
        BaseActivity.unbindDrawables(getView());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logged at error level for each hide/show change, with the counter and the concrete
        // class.
        AppLogger.error("onHiddenChanged : " + statCount + "  " + hidden + "  " + getClass());
        if (!hidden) {
            Analytics.onFragmentResume(App.instance, this);
            if (statCount == 0) {
                StatPageTracker.onResume(this);
                statCount++;
            }
        } else {
            Analytics.onFragmentPause(App.instance, this);
            if (statCount == 1) {
                StatPageTracker.onPause(this);
                statCount--;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Analytics.onFragmentPause(App.instance, this);
        if (statCount == 1) {
            StatPageTracker.onPause(this);
            statCount--;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onFragmentResume(App.instance, this);
        if (statCount == 0) {
            StatPageTracker.onResume(this);
            statCount++;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
