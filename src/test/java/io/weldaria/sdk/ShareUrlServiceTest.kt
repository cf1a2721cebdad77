/*
 * Drives ShareUrlService by calling processCommandApdu directly with hex command APDUs, after
 * WeldaRia has started or stopped sharing. The tests check the status words, the NDEF message read
 * back and the events the ShareUrlServiceListener heard. The service answers from the shared file
 * that start sets and stop clears, so the result of each command depends on the call order the
 * test follows.
 */
package io.weldaria.sdk

import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.os.Looper
import io.weldaria.sdk.utils.enums.AuthenticationData
import io.weldaria.sdk.utils.listeners.ShareUrlServiceListener
import io.weldaria.sdk_internal.utils.shareUrl.ShareUrlService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Issue 5: WeldaRia shares a URL through the SDK's NFC host-card-emulation service, which a reader
 * reads as an NFC Forum Type 4 tag.
 */
@RunWith(RobolectricTestRunner::class)
class ShareUrlServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = mutableListOf<String>()
    private val listener = object : ShareUrlServiceListener {
        override fun onStarted() { heard += "started" }
        override fun onStopped() { heard += "stopped" }
        override fun onFailed(message: String) { heard += "failed" }
    }
    private lateinit var weldaRia: WeldaRia
    private lateinit var service: ShareUrlService

    @Before
    fun setUp() {
        // Without this feature, startShareUrlService reports onFailed and shares nothing. The
        // second test turns the feature off to check that path.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        weldaRia = WeldaRia.Builder().context(app).authenticationData(AuthenticationData.Email("a@b.c", "1"))
            .environment(Environments.SANDBOX).build()
        // Created through Robolectric and never bound by an NFC stack, so the only commands it
        // receives are the ones send passes in.
        service = Robolectric.buildService(ShareUrlService::class.java).create().get()
    }

    @After
    fun tearDown() = weldaRia.close()

    /**
     * Each pair of hex characters becomes one byte, and the response is printed back as uppercase
     * hex. For example, status 90 00 comes back as "9000".
     */
    private fun send(hex: String): String =
        service.processCommandApdu(hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), null)
            .joinToString("") { "%02X".format(it) }

    /** The reader's sequence: NDEF application, capability container, NLEN, then the message. */
    private fun readTag(): NdefMessage {
        // A SELECT (A4) with P1 04 whose data matches the service's NDEF application id. Every
        // later file select depends on this one succeeding.
        assertEquals("9000", send("00A4040007D276000085010100"))
        assertEquals("9000", send("00A4000C02E103"))
        val cc = send("00B000000F")
        // The first three bytes of the capability container: the length 000F, then 20 for mapping
        // version 2.0.
        assertEquals("000F20", cc.take(6))
        // Hex characters 14 to 21 are bytes 7 to 10: the file control TLV tag 04, its length 06
        // and the file id E104.
        assertEquals("0406E104", cc.substring(14, 22))
        assertEquals("9000", send("00A4000C02E104"))
        val nlen = send("00B0000002")
        assertEquals("9000", nlen.takeLast(4))
        // Reads from offset 2, right after NLEN. The length is NLEN's low byte, so this read works
        // only while the message is under 256 bytes.
        val message = send("00B00002" + nlen.substring(2, 4))
        assertEquals("9000", message.takeLast(4))
        return NdefMessage(message.dropLast(4).chunked(2).map { it.toInt(16).toByte() }.toByteArray())
    }

    @Test
    fun sharesTheUrlAsAnNdefUriRecordUntilStopped() {
        weldaRia.startShareUrlService("https://example.test/r/42", null, listener)

        val record = readTag().records.single()
        assertEquals("https://example.test/r/42", record.toUri().toString())
        assertEquals(0x04, record.payload[0].toInt()) // "https://" prefix code
        // D6 matches neither the SELECT (A4) nor the READ BINARY (B0) instruction, so the service
        // answers 6D00.
        assertEquals("6D00", send("00D6000001FF"))

        weldaRia.stopShareUrlService()
        // After stop the shared file is null, so even the application select is answered 6A82.
        assertEquals("6A82", send("00A4040007D276000085010100"))
        assertEquals(listOf("started", "stopped"), heard)
    }

    @Test
    fun stopsAfterTheTimeGivenAndFailsWithoutHostCardEmulation() {
        weldaRia.startShareUrlService("https://example.test/r/42", 1000L, listener)
        assertEquals("https://example.test/r/42", readTag().records.single().toUri().toString())
        // Advances the main looper by the delay passed to start, which runs the posted stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("6A82", send("00B0000002"))
        assertEquals(listOf("started", "stopped"), heard)

        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false)
        // Without host card emulation the start ends at the feature check: the listener hears
        // failed and nothing is shared.
        weldaRia.startShareUrlService("https://example.test/r/42", null, listener)
        assertEquals("6A82", send("00A4040007D276000085010100"))
        assertEquals(listOf("started", "stopped", "failed"), heard)
    }
}
