/*
 * View binding for the activity_install layout, rooted at a CoordinatorLayout. bind looks up the
 * children by id in a fixed order and stops at the first required one not found. It builds the
 * footer's own binding from the included footer view. The local id holds the last required id
 * looked up, so the thrown message names exactly the one that failed.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityInstallBinding implements ViewBinding {
    public final LinearLayout activityContainer;
    public final CoordinatorLayout activityLayout;
    public final View bar;
    public final FragmentContainerView fragmentContainer;
    public final LinearLayout mainLayout;
    public final LayoutWeldariaFooterBinding weldariaFooterLayout;
    /**
     * Same object as activityLayout, because bind passes the root view for both.
     */
    private final CoordinatorLayout rootView;

    private ActivityInstallBinding(CoordinatorLayout rootView, LinearLayout activityContainer, CoordinatorLayout activityLayout, View bar, FragmentContainerView fragmentContainer, LinearLayout mainLayout, LayoutWeldariaFooterBinding weldariaFooterLayout) {
        this.rootView = rootView;
        this.activityContainer = activityContainer;
        this.activityLayout = activityLayout;
        this.bar = bar;
        this.fragmentContainer = fragmentContainer;
        this.mainLayout = mainLayout;
        this.weldariaFooterLayout = weldariaFooterLayout;
    }

    @Override // androidx.viewbinding.ViewBinding

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityInstallBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityInstallBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_install, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityInstallBinding bind(View view) {
        int id = R.id.activity_container;
        LinearLayout activityContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (activityContainer != null) {
            // The root itself is cast rather than found by id. A root that is not a
            // CoordinatorLayout throws ClassCastException.
            CoordinatorLayout activityLayout = (CoordinatorLayout) view;
            id = R.id.bar;
            View bar = ViewBindings.findChildViewById(view, id);
            if (bar != null) {
                id = R.id.fragment_container;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                if (fragmentContainer != null) {
                    // main_layout is optional and may be null
                    LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.main_layout);
                    // id is not updated for main_layout, since a null there is never reported.
                    id = R.id.weldaria_footer_layout;
                    View footerView = ViewBindings.findChildViewById(view, id);
                    if (footerView != null) {
                        // The footer view is handed to LayoutWeldariaFooterBinding.bind, and
                        // mainLayout may still be null at this point.
                        return new ActivityInstallBinding(activityLayout, activityContainer, activityLayout, bar, fragmentContainer, mainLayout, LayoutWeldariaFooterBinding.bind(footerView));
                    }
                }
            }
        }
        // Example: if fragment_container is not found, id still holds R.id.fragment_container, and
        // getResourceName turns it into the full resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
