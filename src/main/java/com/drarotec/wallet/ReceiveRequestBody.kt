/*
 * Builds receive share text: a labeled request when the amount parses as positive, otherwise the
 * bare address.
 */
package com.drarotec.wallet

import android.widget.EditText

class ReceiveRequestBody(
    private val reqAmt: EditText,
    private val addr: String
) : () -> String {
    override fun invoke(): String {
        val amt = reqAmt.text.toString().trim()
        // For example, "0", "-1" or "abc" all yield just the address.
        return if (amt.toDoubleOrNull()?.let { it > 0 } == true)
            "Aegis deposit request\nTo: $addr\nAmount: $amt AEG"
        else addr
    }
}
