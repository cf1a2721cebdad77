package io.weldaria.example

import android.content.Intent
import android.graphics.Bitmap
import io.weldaria.stubs.AndroidSystem
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Runs [MerchantActivity] under Robolectric with the stand-ins (stubs/plugin): the payment plugin installed and
 * accepting the merchant's login. The amount comes from the system property `amount`; the receipt goes to
 * target/example-receipt.png.  mvn -B -Pexample test -Damount=1500
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunExample {
    @Test
    fun run() {
        val amount = System.getProperty("amount", "1500").toLong()
        val system = AndroidSystem()
        system.plugin.credentials["merchant@example.com"] = "T1001"
        system.installPlugin()

        val intent = Intent(system.app, MerchantActivity::class.java).putExtra(MerchantActivity.EXTRA_AMOUNT, amount)
        val merchant = Robolectric.buildActivity(MerchantActivity::class.java, intent).setup().get()
        system.runUntil(30_000) { merchant.done }

        val receipt = checkNotNull(merchant.receipt) { "no receipt rendered" }
        val png = File("target/example-receipt.png").absoluteFile
        png.outputStream().use { receipt.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("receipt image: $png")
    }
}
