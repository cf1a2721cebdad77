/*
 * Replaces each Western digit in a string with its Arabic-Indic numeral and leaves all other
 * characters, such as separators, unchanged.
 */
package io.weldaria.sdk.utils

fun String.formatNumberToArabic(): String {

    val arabicFormattedAmount = StringBuilder()
    val arabicNumerals =
        charArrayOf('٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩') // Arabic numerals

    for (char in this) {
        if (char in '0'..'9') {
            // char - '0' gives the digit's index, so '7' picks the eighth entry.
            arabicFormattedAmount.append(arabicNumerals[char - '0'])
        } else {
            arabicFormattedAmount.append(char)
        }
    }

    return arabicFormattedAmount.toString()
}
