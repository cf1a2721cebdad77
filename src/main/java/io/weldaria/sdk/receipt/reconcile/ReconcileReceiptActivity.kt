/*
 * Renders a reconciliation receipt layout off-screen into a bitmap and hands it to a caller's
 * listener. linkToBitmap stores the receipt, font size, width and a listener wrapper in companion
 * fields, then starts this activity. onCreate reads those fields, fills the bound views, measures
 * and draws the root view into a bitmap, passes it to the stored action and finishes at once. The
 * companion fields are the only link between the two steps, so each call overwrites whatever a
 * previous call left there.
 */
package io.weldaria.sdk.receipt.reconcile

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
import androidx.lifecycle.lifecycleScope

import io.weldaria.sdk.data.models.ReconciliationReceipt
import io.weldaria.sdk.databinding.ActivityReconciliationReceiptBinding
import io.weldaria.sdk.utils.setFont
import io.weldaria.sdk.utils.listeners.BitmapListener

import kotlinx.coroutines.launch

class ReconcileReceiptActivity : AppCompatActivity() {

    lateinit var binding: ActivityReconciliationReceiptBinding

    companion object {
        /**
         * Set by linkToBitmap and read in onCreate; when it is null, onCreate skips filling the
         * views but still renders and delivers the unfilled layout.
         */
        private var reconciliationReceipt: ReconciliationReceipt? = null
        /**
         * Carries the caller's callback from linkToBitmap to onCreate; it is reset to a no-op
         * after one delivery.
         */
        private var action: (Bitmap?) -> Unit = {}
        private var fontSize: Int = 1
        /**
         * Used as the exact measure width in pixels; when a later call passes a null width, the
         * value from the previous call (or 384 at first) is kept.
         */
        private var receiptWidth: Int = 384

        fun linkToBitmap(
            context: Context,
            reconciliationReceipt: ReconciliationReceipt,
            width: Int?,
            listener: BitmapListener,
            fontSize: Int
        ) {
            // Captures the listener in a lambda so onCreate can deliver the bitmap without knowing
            // about BitmapListener.
            action = { bitmap ->
                listener.result(bitmap)
            }
            ReconcileReceiptActivity.fontSize = fontSize
            if (width != null) {
                receiptWidth = width
            }
            ReconcileReceiptActivity.reconciliationReceipt = reconciliationReceipt

            val intent = Intent(
                context,
                (ReconcileReceiptActivity::class.java)
            )
            intent.putExtra("fontSize", fontSize)
            intent.putExtra("receiptWidth", width)
            // Required because context may be a non-activity context, and starting an activity
            // from one needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    private fun fillReceipt(receipt: ReconciliationReceipt) {
        binding.startDate.text = receipt.date
        binding.startTime.text = receipt.time
        binding.merchantId.text = receipt.merchant.id
        binding.terminalId.text = receipt.tid
        binding.merchantCategoryCode.text = receipt.merchant.category_code
        binding.systemTraceAuditNumber.text = receipt.system_trace_audit_number
        binding.posSoftwareVersionNumber.text = receipt.pos_software_version_number
        lifecycleScope.launch {
            val adapter = ReconcileSchemeAdapter(receipt.schemes)
            binding.layoutReconcileContent.rvCardScheme.adapter = adapter

        }
        // The reconciliation receipt reuses the transaction message section, so its contactless
        // block, star separators and merchant messages are hidden here.
        binding.receiptTransactionMessage.contactless.contactlessLayout.visibility = View.GONE
        binding.receiptTransactionMessage.textviewStarsFirst.visibility = View.GONE
        binding.receiptTransactionMessage.textviewStarsTwo.visibility = View.GONE
        binding.receiptTransactionMessage.firstMerchantMessageEn.visibility = View.GONE
        binding.receiptTransactionMessage.firstMerchantMessageAr.visibility = View.GONE
        binding.receiptTransactionMessage.secondMerchantMessageAr.visibility = View.GONE
        binding.receiptTransactionMessage.secondMerchantMessageEn.visibility = View.GONE
    }

    /**
     * Measures with the exact receiptWidth and an unspecified height so the view takes its full
     * content height; for example, a width of 384 gives a bitmap 384 pixels wide and as tall as
     * the laid-out content. layout must run before draw so children have positions.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(receiptWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val paint = Paint()
        canvas.drawBitmap(bitmap, 0f, bitmap.height.toFloat(), paint)
        view.draw(canvas)
        return bitmap
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {

        // Exactly API 26 gets NOSENSOR and every other version gets LOCKED; the request is made
        // before super.onCreate.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED

        }
        super.onCreate(savedInstanceState)
        binding =
            ActivityReconciliationReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs before getBitmapFromView so whatever it changes on the views is in the rendered
        // bitmap.
        binding.root.setFont(fontSize)
        val receipt = reconciliationReceipt
        if (receipt != null) {
            fillReceipt(receipt)
            binding.merchantInfo.apply {
                merchantNameAr.text = receipt.merchant.name.arabic
                merchantNameEn.text = receipt.merchant.name.english
                merchantAddressAr.text = receipt.merchant.address.arabic
                merchantAddressEn.text = receipt.merchant.address.english
            }
        }
        // Rendering happens inside onCreate, before the activity is ever shown, which works
        // because getBitmapFromView measures and lays out the view itself.
        val bitmap: Bitmap? = getBitmapFromView(binding.root)
        action(bitmap)

        // Reset so the listener fires once; the null delivery in onDestroy reaches the listener
        // only when action was not already reset here.
        action = {}
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        action(null)
    }
}
