package io.weldaria.sdk_internal.utils.shareUrl

import android.nfc.cardemulation.HostApduService
import android.os.Bundle

private val NDEF_AID = byteArrayOf(0xD2.toByte(), 0x76, 0x00, 0x00, 0x85.toByte(), 0x01, 0x01)
private val CC_FILE_ID = byteArrayOf(0xE1.toByte(), 0x03)
private val NDEF_FILE_ID = byteArrayOf(0xE1.toByte(), 0x04)
private val OK = byteArrayOf(0x90.toByte(), 0x00)
private val FILE_NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
private val INS_NOT_SUPPORTED = byteArrayOf(0x6D, 0x00)
private const val INS_SELECT = 0xA4.toByte()
private const val INS_READ_BINARY = 0xB0.toByte()

/**
 * Answers a reader as an NFC Forum Type 4 tag (mapping version 2.0, read only) whose NDEF file is
 * sharedNdefFile: select the NDEF application, then select and read the capability container
 * (E103) and the NDEF file (E104). Anything else, and every command while nothing is shared,
 * gets an error status word.
 */
class ShareUrlService : HostApduService() {
    private var applicationSelected = false
    private var selectedFile: ByteArray? = null

    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray {
        val ndefFile = sharedNdefFile
        if (ndefFile == null || commandApdu.size < 4) {
            applicationSelected = false
            selectedFile = null
            return FILE_NOT_FOUND
        }
        return when (commandApdu[1]) {
            INS_SELECT -> select(commandApdu, ndefFile)
            INS_READ_BINARY -> readBinary(commandApdu)
            else -> INS_NOT_SUPPORTED
        }
    }

    override fun onDeactivated(reason: Int) {
        applicationSelected = false
        selectedFile = null
    }

    private fun select(apdu: ByteArray, ndefFile: ByteArray): ByteArray {
        val length = if (apdu.size > 4) apdu[4].toInt() and 0xFF else 0
        val data = apdu.copyOfRange(minOf(5, apdu.size), minOf(5 + length, apdu.size))
        selectedFile = null
        when {
            apdu[2] == 0x04.toByte() && data.contentEquals(NDEF_AID) -> applicationSelected = true
            apdu[2] == 0x00.toByte() && applicationSelected && data.contentEquals(CC_FILE_ID) ->
                selectedFile = capabilityContainer(ndefFile.size)
            apdu[2] == 0x00.toByte() && applicationSelected && data.contentEquals(NDEF_FILE_ID) ->
                selectedFile = ndefFile
            else -> {
                if (apdu[2] == 0x04.toByte()) applicationSelected = false
                return FILE_NOT_FOUND
            }
        }
        return OK
    }

    private fun readBinary(apdu: ByteArray): ByteArray {
        val file = selectedFile ?: return FILE_NOT_FOUND
        val offset = ((apdu[2].toInt() and 0x7F) shl 8) or (apdu[3].toInt() and 0xFF)
        val length = if (apdu.size > 4 && apdu[4] != 0.toByte()) apdu[4].toInt() and 0xFF else 256
        if (offset > file.size) return FILE_NOT_FOUND
        return file.copyOfRange(offset, minOf(offset + length, file.size)) + OK
    }

    // CCLEN 15, mapping version 2.0, MLe 0x003B, MLc 0x0034, then the NDEF File Control TLV:
    // file E104, maximum size, read access granted, no write access.
    private fun capabilityContainer(ndefFileSize: Int) = byteArrayOf(
        0x00, 0x0F, 0x20, 0x00, 0x3B, 0x00, 0x34,
        0x04, 0x06, 0xE1.toByte(), 0x04,
        (ndefFileSize shr 8).toByte(), ndefFileSize.toByte(), 0x00, 0xFF.toByte()
    )
}
