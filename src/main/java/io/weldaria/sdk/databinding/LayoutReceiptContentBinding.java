/*
 * Builds a typed holder for R.layout.layout_receipt_content, whose root is a LinearLayoutCompat
 * holding three sections. bind casts the root first. Then, for the body, header and message
 * sections in turn, it finds the section's view by id and binds it with that section's own binding
 * class, keeping the result as a nested field. A missing section view ends the call with an
 * exception, so no partial holder is returned.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReceiptContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutReceiptContent;

  /**
   * Built by LayoutReceiptTransactionBodyBinding.bind on the view found under
   * receipt_transaction_body, not on the root.
   */
  @NonNull
  public final LayoutReceiptTransactionBodyBinding receiptTransactionBody;

  @NonNull
  public final LayoutReceiptTransactionHeaderBinding receiptTransactionHeader;

  @NonNull
  public final LayoutReceiptTransactionMessageBinding receiptTransactionMessage;

  private LayoutReceiptContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutReceiptContent,
      @NonNull LayoutReceiptTransactionBodyBinding receiptTransactionBody,
      @NonNull LayoutReceiptTransactionHeaderBinding receiptTransactionHeader,
      @NonNull LayoutReceiptTransactionMessageBinding receiptTransactionMessage) {
    this.rootView = rootView;
    this.layoutReceiptContent = layoutReceiptContent;
    this.receiptTransactionBody = receiptTransactionBody;
    this.receiptTransactionHeader = receiptTransactionHeader;
    this.receiptTransactionMessage = receiptTransactionMessage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReceiptContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReceiptContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off here. A true attachToParent adds the view to parent below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_receipt_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReceiptContentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view in id.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException at once. This value and rootView are the same object.
      LinearLayoutCompat layoutReceiptContent = (LinearLayoutCompat) rootView;

      id = R.id.receipt_transaction_body;
      View receiptTransactionBody = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionBody == null) {
        break missingId;
      }
      // The body is bound before the header is looked up, so any exception from this nested bind
      // surfaces before a missing header would be reported.
      LayoutReceiptTransactionBodyBinding binding_receiptTransactionBody = LayoutReceiptTransactionBodyBinding.bind(receiptTransactionBody);

      id = R.id.receipt_transaction_header;
      View receiptTransactionHeader = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionHeader == null) {
        break missingId;
      }
      LayoutReceiptTransactionHeaderBinding binding_receiptTransactionHeader = LayoutReceiptTransactionHeaderBinding.bind(receiptTransactionHeader);

      // Order is body, header, message, so with header and message both absent, the exception
      // names receipt_transaction_header.
      id = R.id.receipt_transaction_message;
      View receiptTransactionMessage = ViewBindings.findChildViewById(rootView, id);
      if (receiptTransactionMessage == null) {
        break missingId;
      }
      LayoutReceiptTransactionMessageBinding binding_receiptTransactionMessage = LayoutReceiptTransactionMessageBinding.bind(receiptTransactionMessage);

      return new LayoutReceiptContentBinding((LinearLayoutCompat) rootView, layoutReceiptContent,
          binding_receiptTransactionBody, binding_receiptTransactionHeader,
          binding_receiptTransactionMessage);
    }
    // The id held here is always one of the three section ids, never an id inside a section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
