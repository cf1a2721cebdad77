/*
 * View binding for the activity_transaction_receipt layout, rooted at a LinearLayoutCompat. bind
 * requires two included views, merchant_info and then receipts_content, and wraps each in its own
 * binding class. No other children are looked up.
 */
package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import io.weldaria.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTransactionReceiptBinding implements ViewBinding {
    public final LayoutMerchantInfoBinding merchantInfo;
    public final LayoutReceiptContentBinding receiptsContent;
    private final LinearLayoutCompat rootView;

    private ActivityTransactionReceiptBinding(LinearLayoutCompat rootView, LayoutMerchantInfoBinding merchantInfo, LayoutReceiptContentBinding receiptsContent) {
        this.rootView = rootView;
        this.merchantInfo = merchantInfo;
        this.receiptsContent = receiptsContent;
    }

    @Override // androidx.viewbinding.ViewBinding

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static ActivityTransactionReceiptBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTransactionReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached, so only the explicit addView attaches it when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.activity_transaction_receipt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityTransactionReceiptBinding bind(View view) {
        int id = R.id.merchant_info;
        View merchantInfoView = ViewBindings.findChildViewById(view, id);
        if (merchantInfoView != null) {
            // merchant_info is wrapped before receipts_content is looked up, so a throw from that
            // nested bind comes first.
            LayoutMerchantInfoBinding merchantInfo = LayoutMerchantInfoBinding.bind(merchantInfoView);
            id = R.id.receipts_content;
            View receiptsContentView = ViewBindings.findChildViewById(view, id);
            if (receiptsContentView != null) {
                // The root is cast to LinearLayoutCompat only here, after both children are found.
                return new ActivityTransactionReceiptBinding((LinearLayoutCompat) view, merchantInfo, LayoutReceiptContentBinding.bind(receiptsContentView));
            }
        }
        // id holds R.id.merchant_info or R.id.receipts_content, whichever lookup returned null,
        // and that name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
