/*
 * View binding for the fragment_install layout, rooted at a ConstraintLayout. bind resolves eight
 * required children in a fixed order. Six are kept as the found views, cast to TextView, CardView
 * or LinearLayoutCompat. error_dialog and state_layout are wrapped in their own binding classes.
 * The first lookup that returns null stops the chain and throws a NullPointerException naming that
 * id.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallBinding implements ViewBinding {
    public final TextView actionBtn;
    public final TextView cancelButtonBtn;
    public final CardView cardView;
    /**
     * Nested binding of the included error_dialog view. errorDialogLayout is a separate container
     * found by its own id.
     */
    public final LayoutExpandedErrorDialogBinding errorDialog;
    public final LinearLayoutCompat errorDialogLayout;
    public final TextView message;
    /**
     * Nested binding of the included state_layout view, not the raw view.
     */
    public final LayoutInstallStateBinding stateLayout;
    public final TextView titleTv;
    private final ConstraintLayout rootView;

    private FragmentInstallBinding(ConstraintLayout rootView, TextView actionBtn, TextView cancelButtonBtn, CardView cardView, LayoutExpandedErrorDialogBinding errorDialog, LinearLayoutCompat errorDialogLayout, TextView message, LayoutInstallStateBinding stateLayout, TextView titleTv) {
        this.rootView = rootView;
        this.actionBtn = actionBtn;
        this.cancelButtonBtn = cancelButtonBtn;
        this.cardView = cardView;
        this.errorDialog = errorDialog;
        this.errorDialogLayout = errorDialogLayout;
        this.message = message;
        this.stateLayout = stateLayout;
        this.titleTv = titleTv;
    }

    @Override // androidx.viewbinding.ViewBinding

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentInstallBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentInstallBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. With attachToParent true, viewGroup must be
        // non-null for addView.
        View root = layoutInflater.inflate(R.layout.fragment_install, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentInstallBinding bind(View view) {
        // id tracks the id being checked, so the final exception names the first view not found.
        int id = R.id.action_btn;
        TextView actionBtn = (TextView) ViewBindings.findChildViewById(view, id);
        if (actionBtn != null) {
            id = R.id.cancel_button_btn;
            TextView cancelButtonBtn = (TextView) ViewBindings.findChildViewById(view, id);
            if (cancelButtonBtn != null) {
                id = R.id.cardView;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    id = R.id.error_dialog;
                    View errorDialogView = ViewBindings.findChildViewById(view, id);
                    if (errorDialogView != null) {
                        // Wrapped as soon as it is found, before error_dialog_layout is checked.
                        // If this nested bind throws, later ids are not reached.
                        LayoutExpandedErrorDialogBinding errorDialog = LayoutExpandedErrorDialogBinding.bind(errorDialogView);
                        id = R.id.error_dialog_layout;
                        LinearLayoutCompat errorDialogLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                        if (errorDialogLayout != null) {
                            id = R.id.message;
                            TextView message = (TextView) ViewBindings.findChildViewById(view, id);
                            if (message != null) {
                                id = R.id.state_layout;
                                View stateView = ViewBindings.findChildViewById(view, id);
                                if (stateView != null) {
                                    // state_layout is wrapped the same way, with
                                    // LayoutInstallStateBinding, before title_tv is looked up.
                                    LayoutInstallStateBinding stateLayout = LayoutInstallStateBinding.bind(stateView);
                                    id = R.id.title_tv;
                                    TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (titleTv != null) {
                                        // All eight are found at this point. The cast to
                                        // ConstraintLayout throws ClassCastException if the root
                                        // has another type.
                                        return new FragmentInstallBinding((ConstraintLayout) view, actionBtn, cancelButtonBtn, cardView, errorDialog, errorDialogLayout, message, stateLayout, titleTv);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if message is absent after error_dialog_layout was found, id holds
        // R.id.message. The exception then reads "Missing required view with ID" followed by that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
