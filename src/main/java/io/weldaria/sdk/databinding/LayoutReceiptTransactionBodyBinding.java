/*
 * Gives typed, non-null references to the text views of the receipt transaction body layout, so
 * callers can fill them without doing their own id lookups. inflate turns the layout resource into
 * a view tree, optionally adds it to a parent, and passes the root to bind. bind resolves each
 * required view by id in a fixed order. It then either hands them all to the private constructor
 * or throws a NullPointerException naming the first id it could not find. The root must be a
 * LinearLayoutCompat, and every field is final, so a binding keeps pointing at the same views for
 * its whole life.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

/**
 * Only bind creates instances, so an object of this class exists only when all twenty-two
 * looked-up views were found.
 */
public final class LayoutReceiptTransactionBodyBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayoutCompat; getRoot returns this same object,
   * which the caller must add to a container when inflate did not attach it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public view field below is set from a successful lookup in bind, so it is never null
   * after construction and needs no null check before use.
   */
  @NonNull
  public final MaterialTextView approveCodeLabelAr;

  @NonNull
  public final MaterialTextView approveCodeLabelEn;

  @NonNull
  public final MaterialTextView approveCodeValueAr;

  @NonNull
  public final MaterialTextView approveCodeValueEn;

  @NonNull
  public final MaterialTextView cardExpireDate;

  @NonNull
  public final MaterialTextView cardSchemeAr;

  @NonNull
  public final MaterialTextView cardSchemeEn;

  @NonNull
  public final MaterialTextView endDate;

  @NonNull
  public final MaterialTextView endTime;

  @NonNull
  public final MaterialTextView pan;

  @NonNull
  public final MaterialTextView paymentTypeAr;

  @NonNull
  public final MaterialTextView paymentTypeEn;

  @NonNull
  public final MaterialTextView purchaseAmountCurrencyAr;

  @NonNull
  public final MaterialTextView purchaseAmountCurrencyEn;

  @NonNull
  public final MaterialTextView purchaseAmountLabelAr;

  @NonNull
  public final MaterialTextView purchaseAmountLabelEn;

  @NonNull
  public final MaterialTextView purchaseAmountValueAr;

  @NonNull
  public final MaterialTextView purchaseAmountValueEn;

  @NonNull
  public final MaterialTextView statusMessageAr;

  @NonNull
  public final MaterialTextView statusMessageEn;

  @NonNull
  public final MaterialTextView verificationMethodAr;

  @NonNull
  public final MaterialTextView verificationMethodEn;

  /**
   * Twenty-two parameters share the MaterialTextView type, so swapping two arguments in the call
   * from bind would still compile and silently point a field at the wrong view; keep that call in
   * the same order as this list.
   */
  private LayoutReceiptTransactionBodyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView approveCodeLabelAr, @NonNull MaterialTextView approveCodeLabelEn,
      @NonNull MaterialTextView approveCodeValueAr, @NonNull MaterialTextView approveCodeValueEn,
      @NonNull MaterialTextView cardExpireDate, @NonNull MaterialTextView cardSchemeAr,
      @NonNull MaterialTextView cardSchemeEn, @NonNull MaterialTextView endDate,
      @NonNull MaterialTextView endTime, @NonNull MaterialTextView pan,
      @NonNull MaterialTextView paymentTypeAr, @NonNull MaterialTextView paymentTypeEn,
      @NonNull MaterialTextView purchaseAmountCurrencyAr,
      @NonNull MaterialTextView purchaseAmountCurrencyEn,
      @NonNull MaterialTextView purchaseAmountLabelAr,
      @NonNull MaterialTextView purchaseAmountLabelEn,
      @NonNull MaterialTextView purchaseAmountValueAr,
      @NonNull MaterialTextView purchaseAmountValueEn,
      @NonNull MaterialTextView statusMessageAr, @NonNull MaterialTextView statusMessageEn,
      @NonNull MaterialTextView verificationMethodAr,
      @NonNull MaterialTextView verificationMethodEn) {
    this.rootView = rootView;
    this.approveCodeLabelAr = approveCodeLabelAr;
    this.approveCodeLabelEn = approveCodeLabelEn;
    this.approveCodeValueAr = approveCodeValueAr;
    this.approveCodeValueEn = approveCodeValueEn;
    this.cardExpireDate = cardExpireDate;
    this.cardSchemeAr = cardSchemeAr;
    this.cardSchemeEn = cardSchemeEn;
    this.endDate = endDate;
    this.endTime = endTime;
    this.pan = pan;
    this.paymentTypeAr = paymentTypeAr;
    this.paymentTypeEn = paymentTypeEn;
    this.purchaseAmountCurrencyAr = purchaseAmountCurrencyAr;
    this.purchaseAmountCurrencyEn = purchaseAmountCurrencyEn;
    this.purchaseAmountLabelAr = purchaseAmountLabelAr;
    this.purchaseAmountLabelEn = purchaseAmountLabelEn;
    this.purchaseAmountValueAr = purchaseAmountValueAr;
    this.purchaseAmountValueEn = purchaseAmountValueEn;
    this.statusMessageAr = statusMessageAr;
    this.statusMessageEn = statusMessageEn;
    this.verificationMethodAr = verificationMethodAr;
    this.verificationMethodEn = verificationMethodEn;
  }

  /**
   * Returns the stored root field, so every call yields the same object.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the caller adds
   * getRoot to a container itself.
   */
  @NonNull
  public static LayoutReceiptTransactionBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptTransactionBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_receipt_transaction_body, parent, false);
    // parent is only dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after attachToParent was true, root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from inflate, as long as it is a
   * LinearLayoutCompat with all twenty-two required views below it.
   */
  @NonNull
  public static LayoutReceiptTransactionBodyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return, so after the block id always names the missing view.
    missingId: {
      // Lookups stop at the first miss: if approve_code_label_ar is found but
      // approve_code_label_en is not, id is left at R.id.approve_code_label_en, later ids are
      // never checked, and only that one name is reported.
      id = R.id.approve_code_label_ar;
      MaterialTextView approveCodeLabelAr = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeLabelAr == null) {
        break missingId;
      }

      id = R.id.approve_code_label_en;
      MaterialTextView approveCodeLabelEn = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeLabelEn == null) {
        break missingId;
      }

      id = R.id.approve_code_value_ar;
      MaterialTextView approveCodeValueAr = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeValueAr == null) {
        break missingId;
      }

      id = R.id.approve_code_value_en;
      MaterialTextView approveCodeValueEn = ViewBindings.findChildViewById(rootView, id);
      if (approveCodeValueEn == null) {
        break missingId;
      }

      id = R.id.card_expire_date;
      MaterialTextView cardExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpireDate == null) {
        break missingId;
      }

      id = R.id.card_scheme_ar;
      MaterialTextView cardSchemeAr = ViewBindings.findChildViewById(rootView, id);
      if (cardSchemeAr == null) {
        break missingId;
      }

      id = R.id.card_scheme_en;
      MaterialTextView cardSchemeEn = ViewBindings.findChildViewById(rootView, id);
      if (cardSchemeEn == null) {
        break missingId;
      }

      id = R.id.end_date;
      MaterialTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_time;
      MaterialTextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.pan;
      MaterialTextView pan = ViewBindings.findChildViewById(rootView, id);
      if (pan == null) {
        break missingId;
      }

      id = R.id.payment_type_ar;
      MaterialTextView paymentTypeAr = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeAr == null) {
        break missingId;
      }

      id = R.id.payment_type_en;
      MaterialTextView paymentTypeEn = ViewBindings.findChildViewById(rootView, id);
      if (paymentTypeEn == null) {
        break missingId;
      }

      id = R.id.purchase_amount_currency_ar;
      MaterialTextView purchaseAmountCurrencyAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountCurrencyAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_currency_en;
      MaterialTextView purchaseAmountCurrencyEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountCurrencyEn == null) {
        break missingId;
      }

      id = R.id.purchase_amount_label_ar;
      MaterialTextView purchaseAmountLabelAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountLabelAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_label_en;
      MaterialTextView purchaseAmountLabelEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountLabelEn == null) {
        break missingId;
      }

      id = R.id.purchase_amount_value_ar;
      MaterialTextView purchaseAmountValueAr = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountValueAr == null) {
        break missingId;
      }

      id = R.id.purchase_amount_value_en;
      MaterialTextView purchaseAmountValueEn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAmountValueEn == null) {
        break missingId;
      }

      id = R.id.status_message_ar;
      MaterialTextView statusMessageAr = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageAr == null) {
        break missingId;
      }

      id = R.id.status_message_en;
      MaterialTextView statusMessageEn = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageEn == null) {
        break missingId;
      }

      id = R.id.verification_method_ar;
      MaterialTextView verificationMethodAr = ViewBindings.findChildViewById(rootView, id);
      if (verificationMethodAr == null) {
        break missingId;
      }

      id = R.id.verification_method_en;
      MaterialTextView verificationMethodEn = ViewBindings.findChildViewById(rootView, id);
      if (verificationMethodEn == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a missing view is reported as
      // NullPointerException before a root of the wrong type can cause a ClassCastException here.
      return new LayoutReceiptTransactionBodyBinding((LinearLayoutCompat) rootView, approveCodeLabelAr,
          approveCodeLabelEn, approveCodeValueAr, approveCodeValueEn, cardExpireDate, cardSchemeAr,
          cardSchemeEn, endDate, endTime, pan, paymentTypeAr, paymentTypeEn, purchaseAmountCurrencyAr,
          purchaseAmountCurrencyEn, purchaseAmountLabelAr, purchaseAmountLabelEn,
          purchaseAmountValueAr, purchaseAmountValueEn, statusMessageAr, statusMessageEn,
          verificationMethodAr, verificationMethodEn);
    }
    // Reached only through a break; getResourceName renders the int id as its package:type/entry
    // resource name, so the message shows the view's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
