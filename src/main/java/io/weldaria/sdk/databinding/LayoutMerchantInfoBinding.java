/*
 * Builds a typed holder for R.layout.layout_merchant_info, whose root is a LinearLayoutCompat.
 * bind looks up four MaterialTextView children by id and uses the root itself as merchantInfo. It
 * calls the private constructor only when all four were found; otherwise it throws, naming the
 * first absent id. inflate creates the tree and delegates to bind.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMerchantInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView merchantAddressAr;

  @NonNull
  public final MaterialTextView merchantAddressEn;

  /**
   * Refers to the same object as rootView, since bind casts the root rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayoutCompat merchantInfo;

  @NonNull
  public final MaterialTextView merchantNameAr;

  @NonNull
  public final MaterialTextView merchantNameEn;

  private LayoutMerchantInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView merchantAddressAr, @NonNull MaterialTextView merchantAddressEn,
      @NonNull LinearLayoutCompat merchantInfo, @NonNull MaterialTextView merchantNameAr,
      @NonNull MaterialTextView merchantNameEn) {
    this.rootView = rootView;
    this.merchantAddressAr = merchantAddressAr;
    this.merchantAddressEn = merchantAddressEn;
    this.merchantInfo = merchantInfo;
    this.merchantNameAr = merchantNameAr;
    this.merchantNameEn = merchantNameEn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMerchantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMerchantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching off. When attachToParent is true, the view is added to parent below,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_merchant_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMerchantInfoBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      // Order is address_ar, address_en, name_ar, name_en, so with address_en and name_en both
      // absent, the message names merchant_address_en.
      id = R.id.merchant_address_ar;
      MaterialTextView merchantAddressAr = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddressAr == null) {
        break missingId;
      }

      id = R.id.merchant_address_en;
      MaterialTextView merchantAddressEn = ViewBindings.findChildViewById(rootView, id);
      if (merchantAddressEn == null) {
        break missingId;
      }

      // No lookup for this view, as it is the root. The cast runs only after both address lookups
      // succeed, so a missing address view is reported before a root of the wrong type throws
      // ClassCastException.
      LinearLayoutCompat merchantInfo = (LinearLayoutCompat) rootView;

      id = R.id.merchant_name_ar;
      MaterialTextView merchantNameAr = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameAr == null) {
        break missingId;
      }

      id = R.id.merchant_name_en;
      MaterialTextView merchantNameEn = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameEn == null) {
        break missingId;
      }

      // The root is cast a second time here, and both casts see the same object.
      return new LayoutMerchantInfoBinding((LinearLayoutCompat) rootView, merchantAddressAr,
          merchantAddressEn, merchantInfo, merchantNameAr, merchantNameEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
