/*
 * Binds the receipt transaction header layout: its LinearLayoutCompat root and nine
 * MaterialTextView fields, each resolved once by id. inflate creates the tree and passes its root
 * to bind. bind looks up each view in a fixed order. It either returns the binding through the
 * private constructor or throws a NullPointerException naming the first missing id.
 * receiptTransactionHeader and rootView end up as the same object.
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

public final class LayoutReceiptTransactionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialTextView bankId;

  @NonNull
  public final MaterialTextView merchantCategoryCode;

  @NonNull
  public final MaterialTextView merchantId;

  @NonNull
  public final MaterialTextView posSoftwareVersionNumber;

  /**
   * Set from the root view itself in bind, so it is the same object getRoot returns; no id lookup
   * is done for it.
   */
  @NonNull
  public final LinearLayoutCompat receiptTransactionHeader;

  @NonNull
  public final MaterialTextView retrievalReferenceNumber;

  @NonNull
  public final MaterialTextView startDate;

  @NonNull
  public final MaterialTextView startTime;

  @NonNull
  public final MaterialTextView systemTraceAuditNumber;

  @NonNull
  public final MaterialTextView terminalId;

  /**
   * Nine parameters share the MaterialTextView type, so a swapped argument in the call from bind
   * compiles and points a field at the wrong view; keep that call in the same order as this list.
   */
  private LayoutReceiptTransactionHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialTextView bankId, @NonNull MaterialTextView merchantCategoryCode,
      @NonNull MaterialTextView merchantId, @NonNull MaterialTextView posSoftwareVersionNumber,
      @NonNull LinearLayoutCompat receiptTransactionHeader,
      @NonNull MaterialTextView retrievalReferenceNumber, @NonNull MaterialTextView startDate,
      @NonNull MaterialTextView startTime, @NonNull MaterialTextView systemTraceAuditNumber,
      @NonNull MaterialTextView terminalId) {
    this.rootView = rootView;
    this.bankId = bankId;
    this.merchantCategoryCode = merchantCategoryCode;
    this.merchantId = merchantId;
    this.posSoftwareVersionNumber = posSoftwareVersionNumber;
    this.receiptTransactionHeader = receiptTransactionHeader;
    this.retrievalReferenceNumber = retrievalReferenceNumber;
    this.startDate = startDate;
    this.startTime = startTime;
    this.systemTraceAuditNumber = systemTraceAuditNumber;
    this.terminalId = terminalId;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptTransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root; parent is only dereferenced
    // when attachToParent is true and must then be non-null.
    View root = inflater.inflate(R.layout.layout_receipt_transaction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptTransactionHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; with bank_id present and
      // merchant_category_code missing, id stays R.id.merchant_category_code and only that name is
      // reported.
      id = R.id.bank_id;
      MaterialTextView bankId = ViewBindings.findChildViewById(rootView, id);
      if (bankId == null) {
        break missingId;
      }

      id = R.id.merchant_category_code;
      MaterialTextView merchantCategoryCode = ViewBindings.findChildViewById(rootView, id);
      if (merchantCategoryCode == null) {
        break missingId;
      }

      id = R.id.merchant_id;
      MaterialTextView merchantId = ViewBindings.findChildViewById(rootView, id);
      if (merchantId == null) {
        break missingId;
      }

      id = R.id.pos_software_version_number;
      MaterialTextView posSoftwareVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (posSoftwareVersionNumber == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a missing bank_id, merchant_category_code,
      // merchant_id or pos_software_version_number is reported before a wrong root type can raise
      // ClassCastException, while the later ids are checked only after this cast succeeds.
      LinearLayoutCompat receiptTransactionHeader = (LinearLayoutCompat) rootView;

      id = R.id.retrieval_reference_number;
      MaterialTextView retrievalReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (retrievalReferenceNumber == null) {
        break missingId;
      }

      id = R.id.start_date;
      MaterialTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_time;
      MaterialTextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.system_trace_audit_number;
      MaterialTextView systemTraceAuditNumber = ViewBindings.findChildViewById(rootView, id);
      if (systemTraceAuditNumber == null) {
        break missingId;
      }

      id = R.id.terminal_id;
      MaterialTextView terminalId = ViewBindings.findChildViewById(rootView, id);
      if (terminalId == null) {
        break missingId;
      }

      return new LayoutReceiptTransactionHeaderBinding((LinearLayoutCompat) rootView, bankId,
          merchantCategoryCode, merchantId, posSoftwareVersionNumber, receiptTransactionHeader,
          retrievalReferenceNumber, startDate, startTime, systemTraceAuditNumber, terminalId);
    }
    // Reached only through a break; getResourceName renders id as package:type/entry so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
