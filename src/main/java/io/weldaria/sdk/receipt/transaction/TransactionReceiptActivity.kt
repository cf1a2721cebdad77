/*
 * Renders a transaction receipt into an offscreen bitmap and passes it to a caller's listener.
 * linkToBitmap stores the receipt, listener, font size and width in companion fields, then starts
 * the activity. onCreate reads those fields and fills the merchant, header, body, amount, message
 * and contactless views. It then measures and draws the layout into a bitmap, hands the bitmap to
 * the listener and finishes. The companion fields must be set before the activity starts, because
 * onCreate reads nothing else.
 */
package io.weldaria.sdk.receipt.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import io.weldaria.sdk.data.models.TransactionReceipt
import io.weldaria.sdk.databinding.ActivityTransactionReceiptBinding
import io.weldaria.sdk.databinding.LayoutReceiptContentBinding
import io.weldaria.sdk.utils.formatNumberToArabic
import io.weldaria.sdk.utils.setFont
import io.weldaria.sdk.utils.setTextOrHide
import io.weldaria.sdk.utils.listeners.BitmapListener

class TransactionReceiptActivity : AppCompatActivity() {



    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is requested before super.onCreate: NOSENSOR on API 26 only, LOCKED on every
        // other version.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else ActivityInfo.SCREEN_ORIENTATION_LOCKED
        super.onCreate(savedInstanceState)
        val binding = ActivityTransactionReceiptBinding.inflate(layoutInflater)
        // fontSize comes from the last linkToBitmap call, or 1 if it was never called.
        binding.root.setFont(fontSize)
        // With no stored receipt the layout stays unfilled, but it is still rendered and passed to
        // the listener.
        transactionReceipt?.let { receipt ->
            setReceiptData(receipt, binding.receiptsContent)
            with(binding.merchantInfo) {
                merchantNameAr.text = receipt.merchant.name.arabic
                merchantNameEn.text = receipt.merchant.name.english
                merchantAddressAr.text = receipt.merchant.address.arabic
                merchantAddressEn.text = receipt.merchant.address.english
            }
        }
        // The bitmap is built synchronously inside onCreate, so the listener gets a non-null
        // bitmap before the activity is ever shown.
        getBitmapFromView(binding.root).let { action.invoke(it) }
        // the listener has been served; later calls (e.g. from onDestroy) do nothing
        action = {}
        // Finishing leads to onDestroy, which by then only calls the no-op action set above.
        this.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener sees this null only if action still holds the wrapper from linkToBitmap,
        // which onCreate replaces before finishing.
        action.invoke(null)
    }

    /**
     * Fills the header, body and message sections directly, then delegates the amount rows and
     * contactless lines to the two helpers below.
     */
    private fun setReceiptData(
        receipt: TransactionReceipt,
        binding: LayoutReceiptContentBinding
    ) {
        with(binding.receiptTransactionHeader) {
            startDate.text = receipt.start_date
            startTime.text = receipt.start_time
            bankId.text = receipt.card_scheme_sponsor
            merchantId.text = receipt.merchant.id
            terminalId.text = receipt.tid
            merchantCategoryCode.text = receipt.merchant.category_code
            systemTraceAuditNumber.text = receipt.system_trace_audit_number
            posSoftwareVersionNumber.text = receipt.pos_software_version_number
            retrievalReferenceNumber.text = receipt.retrieval_reference_number
        }
        with(binding.receiptTransactionBody) {
            cardSchemeAr.text = receipt.card_scheme.name.arabic
            cardSchemeEn.text = receipt.card_scheme.name.english
            paymentTypeAr.text = receipt.transaction_type.name.arabic
            paymentTypeEn.text = receipt.transaction_type.name.english
            pan.text = receipt.pan
            cardExpireDate.text = receipt.card_expiration
            statusMessageAr.text = receipt.status_message.arabic
            statusMessageEn.text = receipt.status_message.english
            verificationMethodAr.text = receipt.verification_method.arabic
            verificationMethodEn.text = receipt.verification_method.english
            // Approval code is optional: when it or its parts are missing, the four views show
            // empty text, and only the Arabic value is digit-converted.
            approveCodeLabelAr.text = receipt.approval_code?.label?.arabic ?: ""
            approveCodeLabelEn.text = receipt.approval_code?.label?.english ?: ""
            approveCodeValueAr.text = receipt.approval_code?.value?.formatNumberToArabic() ?: ""
            approveCodeValueEn.text = receipt.approval_code?.value ?: ""
            endDate.text = receipt.end_date
            endTime.text = receipt.end_time
        }
        with(binding.receiptTransactionMessage) {
            thanksForUsingMadaAr.text = receipt.thanks_message.arabic
            thanksForUsingMadaEn.text = receipt.thanks_message.english
            pleaseRetainReceiptAr.text = receipt.save_receipt_message.arabic
            pleaseRetainReceiptEn.text = receipt.save_receipt_message.english
            firstMerchantMessageAr.setTextOrHide(receipt.receipt_line_one.arabic)
            firstMerchantMessageEn.setTextOrHide(receipt.receipt_line_one.english)
            secondMerchantMessageAr.setTextOrHide(receipt.receipt_line_two.arabic)
            secondMerchantMessageEn.setTextOrHide(receipt.receipt_line_two.english)
            // The stars separator is hidden only when both Arabic merchant lines are empty; the
            // English lines are not checked.
            if (receipt.receipt_line_one.arabic.isEmpty() && receipt.receipt_line_two.arabic.isEmpty()) {
                textviewStarsTwo.visibility = View.GONE
            }
        }
        setPurchaseAmountRows(receipt, binding)
        setContactlessData(receipt, binding)
    }

    private fun setPurchaseAmountRows(
        receipt: TransactionReceipt,
        binding: LayoutReceiptContentBinding
    ) {
        // Label, value and currency are written as separate Arabic and English rows; only the
        // Arabic value passes through formatNumberToArabic.
        with(binding.receiptTransactionBody){

            purchaseAmountLabelAr.text = receipt.amount_authorized.label.arabic
            // A null value throws NullPointerException here.
            purchaseAmountValueAr.text = receipt.amount_authorized.value!!.formatNumberToArabic()
            purchaseAmountCurrencyAr.text = receipt.currency.arabic

            purchaseAmountLabelEn.text = receipt.amount_authorized.label.english
            // Unlike the Arabic row, this one accepts null.
            purchaseAmountValueEn.text = receipt.amount_authorized.value
            purchaseAmountCurrencyEn.text = receipt.currency.english
        }



    }

    @SuppressLint("SetTextI18n")
    private fun setContactlessData(
        receipt: TransactionReceipt,
        binding: LayoutReceiptContentBinding
    ) {

        with(binding.receiptTransactionMessage) {
            // Fields are joined with three spaces, e.g. values A, B, C, D give "A   B   C   D".
            val firstLine = "${receipt.entry_mode}   " +
                    "${receipt.action_code}   " +
                    "${receipt.application_identifier}   " +
                    "${receipt.terminal_verification_result}"
            val secondLine = "${receipt.transaction_state_information}   " +
                    "${receipt.cardholader_verfication_result}   " +
                    "${receipt.cryptogram_information_data}   " +
                    "${receipt.application_cryptogram}   " +
                    "${receipt.kernel_id}"
            // The two optional fields default to empty, so the third line is never empty: with both null it is
            // three spaces.
            val thirdLine = (receipt.payment_account_reference ?: "") +"   "+
                    (receipt.pan_suffix ?: "")
            // The first two lines are always set and shown, whatever their content.
            contactless.data1.text = firstLine
            contactless.data2.text = secondLine
            contactless.data3.setTextOrHide(thirdLine)
        }
    }

    private fun getBitmapFromView(view: View): Bitmap {
        // Width is fixed at exactly receiptWidth pixels while height is unconstrained. With the
        // default 384, the bitmap is 384 px wide and as tall as the content needs.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(receiptWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Layout at the origin gives every child its position; without it the draw below would
        // render nothing in place.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
        // Drawing onto a canvas backed by the bitmap writes the rendered view into the bitmap's
        // pixels.
        view.draw(canvas)
        return bitmap
    }


    /**
     * Builds three width variants (256, 384, 512) and applies one for receiptWidth 1, 2 or 3. Any
     * other value, including the default 384, leaves the constraints unchanged.
     */
    private fun ConstraintLayout.applyWidthLayout(){
        val constraintSet1 = ConstraintSet()
        constraintSet1.clone(this)
        constraintSet1.constrainWidth(this.id, 256)

        val constraintSet2 = ConstraintSet()
        constraintSet2.clone(this)
        constraintSet2.constrainWidth(this.id, 384)

        val constraintSet3 = ConstraintSet()
        constraintSet3.clone(this)
        constraintSet3.constrainWidth(this.id, 512)
        when(receiptWidth){
            1 -> {
                constraintSet1.applyTo(this)
            }

            2 -> {
                constraintSet2.applyTo(this)
            }

            3 -> {
                constraintSet3.applyTo(this)
            }
        }
    }

    companion object {

        /**
         * These fields are process-wide and hold one request at a time, so a second linkToBitmap
         * call before the first activity runs replaces the receipt, listener and sizes.
         */
        private var transactionReceipt: TransactionReceipt? = null
        private var action: (Bitmap?) -> Unit = {}
        private var fontSize: Int = 1
        /**
         * This value is kept between calls. A null width in linkToBitmap keeps whatever the
         * previous call set, not 384.
         */
        private var receiptWidth: Int = 384

        fun linkToBitmap(
            context: Context,
            receipt: TransactionReceipt,
            receiptWidth: Int?,
            action: BitmapListener,
            fontSize: Int
        ) {
            // The listener is wrapped in a lambda so that onCreate can later swap it for a no-op.
            this.action = {
                action.result(it)
            }
            TransactionReceiptActivity.fontSize = fontSize
            // Null means "keep the current width", so only a non-null argument overwrites it.
            if (receiptWidth != null) {
                TransactionReceiptActivity.receiptWidth = receiptWidth
            }
            transactionReceipt = receipt
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not itself an
            // activity, such as an application context.
            context.startActivity(Intent(context, TransactionReceiptActivity::class.java).apply {
                putExtra("fontSize", fontSize)
                putExtra("receiptWidth", receiptWidth)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

    }

}
