/*
 * View binding for the fragment_install_permission layout, rooted at a ConstraintLayout. bind
 * requires five children in a fixed order: allow_btn, error_dialog, error_dialog_layout, message
 * and title_tv. It wraps error_dialog in its own binding and casts the rest. The first one not
 * found ends in a NullPointerException naming its id.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentInstallPermissionBinding implements ViewBinding {
    public final TextView allowBtn;
    /**
     * Same nested error dialog binding type as in the install fragment, built from the included
     * error_dialog view.
     */
    public final LayoutExpandedErrorDialogBinding errorDialog;
    public final LinearLayoutCompat errorDialogLayout;
    public final TextView message;
    public final TextView titleTv;
    private final ConstraintLayout rootView;

    private FragmentInstallPermissionBinding(ConstraintLayout rootView, TextView allowBtn, LayoutExpandedErrorDialogBinding errorDialog, LinearLayoutCompat errorDialogLayout, TextView message, TextView titleTv) {
        this.rootView = rootView;
        this.allowBtn = allowBtn;
        this.errorDialog = errorDialog;
        this.errorDialogLayout = errorDialogLayout;
        this.message = message;
        this.titleTv = titleTv;
    }

    @Override // androidx.viewbinding.ViewBinding

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentInstallPermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentInstallPermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, and the explicit addView attaches it. viewGroup must therefore be
        // non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.fragment_install_permission, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentInstallPermissionBinding bind(View view) {
        // id is reassigned before each required lookup, so the exception below reports the one
        // that failed.
        int id = R.id.allow_btn;
        TextView allowBtn = (TextView) ViewBindings.findChildViewById(view, id);
        if (allowBtn != null) {
            id = R.id.error_dialog;
            View errorDialogView = ViewBindings.findChildViewById(view, id);
            if (errorDialogView != null) {
                // Wrapped before error_dialog_layout is looked up, so a throw from this nested
                // bind stops the chain early.
                LayoutExpandedErrorDialogBinding errorDialog = LayoutExpandedErrorDialogBinding.bind(errorDialogView);
                id = R.id.error_dialog_layout;
                LinearLayoutCompat errorDialogLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                if (errorDialogLayout != null) {
                    id = R.id.message;
                    TextView message = (TextView) ViewBindings.findChildViewById(view, id);
                    if (message != null) {
                        id = R.id.title_tv;
                        TextView titleTv = (TextView) ViewBindings.findChildViewById(view, id);
                        if (titleTv != null) {
                            // Reached only after all five lookups succeed. The root cast throws
                            // ClassCastException if the root is not a ConstraintLayout.
                            return new FragmentInstallPermissionBinding((ConstraintLayout) view, allowBtn, errorDialog, errorDialogLayout, message, titleTv);
                        }
                    }
                }
            }
        }
        // Example: if allow_btn and error_dialog are found but error_dialog_layout is absent, id
        // holds R.id.error_dialog_layout. message and title_tv are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
