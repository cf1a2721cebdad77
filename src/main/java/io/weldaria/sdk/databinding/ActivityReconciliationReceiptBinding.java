/*
 * View binding for the activity_reconciliation_receipt layout, rooted at a LinearLayout. bind
 * resolves eleven children in a fixed order, and every one is required. Three included layouts are
 * wrapped in their own binding classes as soon as they are found. The other eight are kept as the
 * found views, cast to MaterialTextView or NestedScrollView. The first lookup that returns null
 * ends the chain with a NullPointerException naming that id, and later ids are never looked up.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textview.MaterialTextView;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReconciliationReceiptBinding implements ViewBinding {
    /**
     * Holds the nested binding built from the included layout_reconcile_content view, not the raw
     * view.
     */
    public final LayoutReconcileContentBinding layoutReconcileContent;
    public final MaterialTextView merchantCategoryCode;
    public final MaterialTextView merchantId;
    public final LayoutMerchantInfoBinding merchantInfo;
    public final MaterialTextView posSoftwareVersionNumber;
    public final LayoutReceiptTransactionMessageBinding receiptTransactionMessage;
    public final NestedScrollView reconcileScrollView;
    public final MaterialTextView startDate;
    public final MaterialTextView startTime;
    public final MaterialTextView systemTraceAuditNumber;
    public final MaterialTextView terminalId;
    /**
     * Root of the inflated layout. bind fills it by casting the passed view to LinearLayout.
     */
    private final LinearLayout rootView;

    private ActivityReconciliationReceiptBinding(LinearLayout rootView, LayoutReconcileContentBinding layoutReconcileContent, MaterialTextView merchantCategoryCode, MaterialTextView merchantId, LayoutMerchantInfoBinding merchantInfo, MaterialTextView posSoftwareVersionNumber, LayoutReceiptTransactionMessageBinding receiptTransactionMessage, NestedScrollView reconcileScrollView, MaterialTextView startDate, MaterialTextView startTime, MaterialTextView systemTraceAuditNumber, MaterialTextView terminalId) {
        this.rootView = rootView;
        this.layoutReconcileContent = layoutReconcileContent;
        this.merchantCategoryCode = merchantCategoryCode;
        this.merchantId = merchantId;
        this.merchantInfo = merchantInfo;
        this.posSoftwareVersionNumber = posSoftwareVersionNumber;
        this.receiptTransactionMessage = receiptTransactionMessage;
        this.reconcileScrollView = reconcileScrollView;
        this.startDate = startDate;
        this.startTime = startTime;
        this.systemTraceAuditNumber = systemTraceAuditNumber;
        this.terminalId = terminalId;
    }

    @Override // androidx.viewbinding.ViewBinding

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityReconciliationReceiptBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is created detached and without parent-derived layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityReconciliationReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params here. attachToParent true with a null
        // viewGroup fails at addView.
        View root = layoutInflater.inflate(R.layout.activity_reconciliation_receipt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityReconciliationReceiptBinding bind(View view) {
        // id is reassigned before each lookup so that the throw at the end can name whichever view
        // was not found.
        int id = R.id.layout_reconcile_content;
        View reconcileContentView = ViewBindings.findChildViewById(view, id);
        if (reconcileContentView != null) {
            // Wrapped right away, before any later id is checked, so if this nested bind throws,
            // the remaining lookups never run.
            LayoutReconcileContentBinding layoutReconcileContent = LayoutReconcileContentBinding.bind(reconcileContentView);
            id = R.id.merchant_category_code;
            // Text fields are cast to MaterialTextView directly; only non-null is checked, not the
            // type.
            MaterialTextView merchantCategoryCode = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (merchantCategoryCode != null) {
                id = R.id.merchant_id;
                MaterialTextView merchantId = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                if (merchantId != null) {
                    id = R.id.merchant_info;
                    View merchantInfoView = ViewBindings.findChildViewById(view, id);
                    if (merchantInfoView != null) {
                        // merchant_info is wrapped the same way with LayoutMerchantInfoBinding,
                        // which the transaction receipt binding also uses.
                        LayoutMerchantInfoBinding merchantInfo = LayoutMerchantInfoBinding.bind(merchantInfoView);
                        id = R.id.pos_software_version_number;
                        MaterialTextView posSoftwareVersionNumber = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                        if (posSoftwareVersionNumber != null) {
                            id = R.id.receipt_transaction_message;
                            View transactionMessageView = ViewBindings.findChildViewById(view, id);
                            if (transactionMessageView != null) {
                                LayoutReceiptTransactionMessageBinding receiptTransactionMessage = LayoutReceiptTransactionMessageBinding.bind(transactionMessageView);
                                id = R.id.reconcile_scroll_view;
                                // A view with this id but of another type throws
                                // ClassCastException here rather than the NullPointerException
                                // below.
                                NestedScrollView reconcileScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                                if (reconcileScrollView != null) {
                                    id = R.id.start_date;
                                    MaterialTextView startDate = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                    if (startDate != null) {
                                        id = R.id.start_time;
                                        MaterialTextView startTime = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                        if (startTime != null) {
                                            id = R.id.system_trace_audit_number;
                                            MaterialTextView systemTraceAuditNumber = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                            if (systemTraceAuditNumber != null) {
                                                id = R.id.terminal_id;
                                                MaterialTextView terminalId = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                                if (terminalId != null) {
                                                    // Reached only when all eleven lookups succeed. The
                                                    // root is cast to LinearLayout, which throws
                                                    // ClassCastException for any other root type.
                                                    return new ActivityReconciliationReceiptBinding((LinearLayout) view, layoutReconcileContent, merchantCategoryCode, merchantId, merchantInfo, posSoftwareVersionNumber, receiptTransactionMessage, reconcileScrollView, startDate, startTime, systemTraceAuditNumber, terminalId);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if everything up to start_date is found but start_time is absent, id holds
        // R.id.start_time. The message names start_time, and terminal_id is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
