/*
 * Cancels seed backup by reporting false to the completion callback.
 */
package com.drarotec.wallet

class SeedBackupCancel(private val onDone: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() = onDone(false)
}
