package com.lanteria.excelsior.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Behaviors for the Floating Action Button
 */
public class FabBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    /**
     * Remembers whether the button was last hidden or shown. Hiding and showing then run once per
     * change rather than on every scroll step.
     */
    private boolean visible = true;

    public FabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // Upward scroll steps give a negative dy, so they fail this check.
        if (dy > 50 && visible) {
            // hide the fab when the downward vertical scroll step is more than 50
            visible = false;
            child.hide();
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                                   int type) {
        if (!visible) {
            // we are not scrolling so the fab is hidden, show it
            visible = true;
            // Runs when a nested scroll ends and restores the button only if an earlier step hid
            // it.
            child.show();
        }
    }

    /**
     * Only a purely vertical scroll is tracked; an axes value that also includes horizontal fails
     * this equality check.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // ensure we are tracking vertical scrolls
        return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL;
    }
}
