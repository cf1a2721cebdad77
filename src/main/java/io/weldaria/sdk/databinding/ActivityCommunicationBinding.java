/*
 * View binding for the activity_communication layout, whose root must be a ConstraintLayout; no
 * child views are looked up. inflate builds the view tree, adds it to the parent only on request,
 * and passes it to bind. bind only null-checks and casts the root.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityCommunicationBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityCommunicationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityCommunicationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCommunicationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params. The
        // explicit addView below attaches it and needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.activity_communication, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityCommunicationBinding bind(View view) {
        if (view != null) {
            return new ActivityCommunicationBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
