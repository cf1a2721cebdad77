/*
 * Builds a typed holder for the views of R.layout.layout_expanded_error_dialog, whose root is a
 * MotionLayout. Both inflate overloads create the view tree and pass it to bind. bind looks up
 * eleven child views by id in a fixed order and hands them, with the root, to the private
 * constructor. If any lookup fails, bind throws instead of returning a partly filled holder, so
 * each public field of every instance is set. The holder keeps no other state.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutExpandedErrorDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot. It is the same object bind
   * received, cast to MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final ConstraintLayout dialogHeader;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayoutCompat expandIcon;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout solutionContainer;

  @NonNull
  public final TextView solutionText;

  @NonNull
  public final TextView solutionTv;

  @NonNull
  public final CardView sourceCard;

  @NonNull
  public final TextView sourceText;

  private LayoutExpandedErrorDialogBinding(@NonNull MotionLayout rootView,
      @NonNull CardView cardView, @NonNull TextView codeText,
      @NonNull ConstraintLayout dialogHeader, @NonNull TextView errorText,
      @NonNull LinearLayoutCompat expandIcon, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout solutionContainer, @NonNull TextView solutionText,
      @NonNull TextView solutionTv, @NonNull CardView sourceCard, @NonNull TextView sourceText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.codeText = codeText;
    this.dialogHeader = dialogHeader;
    this.errorText = errorText;
    this.expandIcon = expandIcon;
    this.imageView2 = imageView2;
    this.solutionContainer = solutionContainer;
    this.solutionText = solutionText;
    this.solutionTv = solutionTv;
    this.sourceCard = sourceCard;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the view is left detached, and the caller adds getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutExpandedErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandedErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always off in this call and is done below by addView.
    View root = inflater.inflate(R.layout.layout_expanded_error_dialog, parent, false);
    // A true flag with a null parent reaches addView on null and throws NullPointerException, so a
    // parent is needed whenever attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up cardView, code_text, dialog_header, error_text, expand_icon, imageView2,
   * solution_container, solution_text, solution_tv, source_card and source_text in that order.
   * With cardView and source_text both absent, the exception names only cardView.
   */
  @NonNull
  public static LayoutExpandedErrorDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      ConstraintLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.expand_icon;
      LinearLayoutCompat expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.solution_container;
      ConstraintLayout solutionContainer = ViewBindings.findChildViewById(rootView, id);
      if (solutionContainer == null) {
        break missingId;
      }

      id = R.id.solution_text;
      TextView solutionText = ViewBindings.findChildViewById(rootView, id);
      if (solutionText == null) {
        break missingId;
      }

      id = R.id.solution_tv;
      TextView solutionTv = ViewBindings.findChildViewById(rootView, id);
      if (solutionTv == null) {
        break missingId;
      }

      id = R.id.source_card;
      CardView sourceCard = ViewBindings.findChildViewById(rootView, id);
      if (sourceCard == null) {
        break missingId;
      }

      id = R.id.source_text;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a MotionLayout throws ClassCastException only
      // when all eleven children were found.
      return new LayoutExpandedErrorDialogBinding((MotionLayout) rootView, cardView, codeText,
          dialogHeader, errorText, expandIcon, imageView2, solutionContainer, solutionText,
          solutionTv, sourceCard, sourceText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
