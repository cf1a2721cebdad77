package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handle on R.layout.layout_weldaria_footer. weldariaFooterLayout is the root view itself, not
 * a separate child.
 */
public final class LayoutWeldariaFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView installType;

  @NonNull
  public final TextView weldaria;

  @NonNull
  public final ConstraintLayout weldariaFooterLayout;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final TextView version;

  private LayoutWeldariaFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView installType, @NonNull TextView weldaria,
      @NonNull ConstraintLayout weldariaFooterLayout, @NonNull TextView poweredBy,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.installType = installType;
    this.weldaria = weldaria;
    this.weldariaFooterLayout = weldariaFooterLayout;
    this.poweredBy = poweredBy;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeldariaFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached and added by hand. attachToParent true needs a non-null parent, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static LayoutWeldariaFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_weldaria_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks install_type, weldaria, powered_by and version in that order, and names the first absent
   * one in the exception.
   */
  @NonNull
  public static LayoutWeldariaFooterBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.install_type;
      TextView installType = ViewBindings.findChildViewById(rootView, id);
      if (installType == null) {
        break missingId;
      }

      id = R.id.weldaria;
      TextView weldaria = ViewBindings.findChildViewById(rootView, id);
      if (weldaria == null) {
        break missingId;
      }

      // No lookup here, because this view is the root. The cast throws ClassCastException for a
      // root that is not a ConstraintLayout, but only once install_type and weldaria have been
      // found.
      ConstraintLayout weldariaFooterLayout = (ConstraintLayout) rootView;

      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new LayoutWeldariaFooterBinding((ConstraintLayout) rootView, installType, weldaria,
          weldariaFooterLayout, poweredBy, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
