/*
 * Handles biometric prompt outcomes: success shows a toast and opens the dashboard, while errors
 * and unrecognized attempts write a message into the supplied error TextView.
 */
package com.drarotec.wallet

import android.widget.TextView
import androidx.biometric.BiometricPrompt

class BiometricUnlockCallback(
    private val activity: MainActivity,
    private val err: TextView
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        activity.toast("Unlocked"); activity.showDashboard()
    }

    override fun onAuthenticationError(errCode: Int, errString: CharSequence) {
        err.text = errString.toString()
    }

    override fun onAuthenticationFailed() { err.text = "Fingerprint not recognized — try again" }
}
