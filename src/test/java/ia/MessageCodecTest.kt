package ia

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class MessageCodecTest {

    private val codec = MessageCodec.DEFAULT

    // Each encoder leaves the position at the end; a reader starts from the beginning.
    private fun ByteBuffer.sent(): ByteBuffer = apply { flip() }

    @Test
    fun methodCallAndSuccessEnvelopeComeBackAsSent() {
        val arguments = mapOf("amount" to 1500, "reference" to "crn-7", "items" to listOf(1L, 2.5, "x"), "note" to null)

        val call = codec.e(codec.c(i_2("purchase", arguments)).sent())
        assertEquals("purchase", call.a)
        assertEquals(arguments, call.b)

        assertEquals(listOf("ok", true), codec.f(codec.a(listOf("ok", true)).sent()))
    }

    @Test
    fun errorsAndCorruptInput() {
        val error = assertThrows(d_2::class.java) { codec.f(codec.d("E1", "declined", 42).sent()) }
        assertEquals("E1", error.code)
        assertEquals("declined", error.message)
        assertEquals(42, error.details)

        // A Throwable travels as its stack trace text.
        val thrown = assertThrows(d_2::class.java) {
            codec.f(codec.d("E2", null, IllegalStateException("boom")).sent())
        }
        assertTrue((thrown.details as String).contains("IllegalStateException: boom"))

        // f reads three values after the error tag; the trailing stack trace of b is left over.
        assertThrows(IllegalArgumentException::class.java) {
            codec.f(codec.b("E3", "m", null, "trace").sent())
        }
        assertThrows(IllegalArgumentException::class.java) { codec.f(ByteBuffer.wrap(byteArrayOf(7))) }
        // A method name that is no String, and bytes left after the arguments.
        assertThrows(IllegalArgumentException::class.java) { codec.e(codec.a(null).sent()) }
        val trailing = ByteBuffer.allocate(64).put(codec.c(i_2("m", 1)).sent()).put(0)
        assertThrows(IllegalArgumentException::class.java) { codec.e(trailing.sent()) }
    }
}
