package io.weldaria.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import io.weldaria.sdk.R;

import v1.a_2;
import v1.b_2;

/**
 * Binding for activity_transaction_receipt; both children are included layouts with their own
 * bindings.
 */
public final class ActivityTransactionReceiptBinding implements a_2 {
    public final LayoutMerchantInfoBinding merchantInfo;
    public final LayoutReceiptContentBinding receiptsContent;
    private final LinearLayoutCompat rootView;

    private ActivityTransactionReceiptBinding(LinearLayoutCompat rootView, LayoutMerchantInfoBinding merchantInfo, LayoutReceiptContentBinding receiptsContent) {
        this.rootView = rootView;
        this.merchantInfo = merchantInfo;
        this.receiptsContent = receiptsContent;
    }

    @Override // v1.a_2

    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    public static ActivityTransactionReceiptBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTransactionReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_transaction_receipt, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * merchant_info is checked and bound before receipts_content, so its failures come first; id
     * names whichever view is missing.
     */
    public static ActivityTransactionReceiptBinding bind(View view) {
        int id = R.id_2.merchant_info;
        View merchantInfoView = b_2.a(view, id);
        if (merchantInfoView != null) {
            LayoutMerchantInfoBinding merchantInfo = LayoutMerchantInfoBinding.bind(merchantInfoView);
            id = R.id_2.receipts_content;
            View receiptsContentView = b_2.a(view, id);
            if (receiptsContentView != null) {
                // A root other than LinearLayoutCompat gives ClassCastException.
                return new ActivityTransactionReceiptBinding((LinearLayoutCompat) view, merchantInfo, LayoutReceiptContentBinding.bind(receiptsContentView));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
