/*
 * Builds a typed holder for R.layout.layout_install_state, whose root is a ConstraintLayout.
 * inflate creates the tree and calls bind. bind finds six child views by id in a fixed order and
 * throws on the first one absent; otherwise it casts the root and calls the private constructor. A
 * returned instance therefore holds a non-null reference in each field and keeps no other state.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutInstallStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the visibility of every view the
   * layout lists as its members.
   */
  @NonNull
  public final Group downloadGroup;

  @NonNull
  public final TextView downloadPercentageTextView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ProgressBar generalProgressBar;

  @NonNull
  public final TextView paymentPluginTv;

  @NonNull
  public final TextView versionStateTv;

  private LayoutInstallStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group downloadGroup, @NonNull TextView downloadPercentageTextView,
      @NonNull ProgressBar downloadProgressBar, @NonNull ProgressBar generalProgressBar,
      @NonNull TextView paymentPluginTv, @NonNull TextView versionStateTv) {
    this.rootView = rootView;
    this.downloadGroup = downloadGroup;
    this.downloadPercentageTextView = downloadPercentageTextView;
    this.downloadProgressBar = downloadProgressBar;
    this.generalProgressBar = generalProgressBar;
    this.paymentPluginTv = paymentPluginTv;
    this.versionStateTv = versionStateTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstallStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is left detached, and the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstallStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call. When asked for, it is done by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_install_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks download_group, download_percentage_text_view, download_progress_bar,
   * general_progress_bar, payment_plugin_tv and version_state_tv in that order. If only the last
   * two are absent, the message names payment_plugin_tv.
   */
  @NonNull
  public static LayoutInstallStateBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.download_group;
      Group downloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.download_percentage_text_view;
      TextView downloadPercentageTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadPercentageTextView == null) {
        break missingId;
      }

      id = R.id.download_progress_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.general_progress_bar;
      ProgressBar generalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (generalProgressBar == null) {
        break missingId;
      }

      id = R.id.payment_plugin_tv;
      TextView paymentPluginTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentPluginTv == null) {
        break missingId;
      }

      id = R.id.version_state_tv;
      TextView versionStateTv = ViewBindings.findChildViewById(rootView, id);
      if (versionStateTv == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new LayoutInstallStateBinding((ConstraintLayout) rootView, downloadGroup,
          downloadPercentageTextView, downloadProgressBar, generalProgressBar, paymentPluginTv,
          versionStateTv);
    }
    // Only a break reaches this. The resource name of the held id makes the message readable, for
    // example ending in id/version_state_tv when that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
