/*
 * Stateless singleton action that does nothing when invoked.
 */
package com.drarotec.wallet

internal object ScanButtonNoop : () -> Unit {
    override fun invoke() {}
}
