/*
 * Checks a new PIN typed into two fields, and on success stores it with LockStore, shows a toast
 * and returns to the dashboard; otherwise it shows an error message.
 */
package com.drarotec.wallet

import android.widget.EditText
import android.widget.TextView
import com.drarotec.wallet.core.LockStore

class PinSetAction(
    private val pin1: EditText,
    private val pin2: EditText,
    private val err: TextView,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        val a = pin1.text.toString(); val b = pin2.text.toString()
        when {
            // Only the length is tested, not whether the characters are digits.
            a.length != 6 -> err.text = "PIN must be exactly 6 digits"
            // Reached only when the first entry has six characters.
            a != b -> err.text = "PINs don't match"
            else -> {
                LockStore.setPin(activity, a)
                activity.toast("Wallet locked — you'll need this PIN to open it")
                activity.showDashboard()
            }
        }
    }
}
