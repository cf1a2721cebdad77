package io.weldaria.sdk.data.models

import kotlinx.serialization.Serializable

/**
 * Property names are the JSON keys, as the plugin sends them.
 */
@Serializable
data class TransactionReceipt(
    // The id a refund, a reversal or getTransactionByUuid takes.
    val uuid: String = "",
    val merchant: Merchant = Merchant(),
    val start_date: String = "",
    val start_time: String = "",
    val card_scheme_sponsor: String = "",
    val tid: String = "",
    val system_trace_audit_number: String = "",
    val pos_software_version_number: String = "",
    val retrieval_reference_number: String = "",
    val card_scheme: NamedItem = NamedItem(),
    val transaction_type: NamedItem = NamedItem(),
    val pan: String = "",
    val card_expiration: String = "",
    val status_message: LocalizedText = LocalizedText(),
    val verification_method: LocalizedText = LocalizedText(),
    val approval_code: LabelValue? = null,
    val end_date: String = "",
    val end_time: String = "",
    val thanks_message: LocalizedText = LocalizedText(),
    val save_receipt_message: LocalizedText = LocalizedText(),
    val receipt_line_one: LocalizedText = LocalizedText(),
    val receipt_line_two: LocalizedText = LocalizedText(),
    // The receipt renders value as the amount and expects it to be present.
    val amount_authorized: LabelValue = LabelValue(),
    val currency: LocalizedText = LocalizedText(),
    val entry_mode: String? = null,
    val action_code: String? = null,
    val application_identifier: String? = null,
    val terminal_verification_result: String? = null,
    val transaction_state_information: String? = null,
    val cardholader_verfication_result: String? = null,
    val cryptogram_information_data: String? = null,
    val application_cryptogram: String? = null,
    val kernel_id: String? = null,
    val payment_account_reference: String? = null,
    val pan_suffix: String? = null
)
