/*
 * Parses the JSON array returned by WalletCore.bip39All into a set of strings, and returns an
 * empty set if any exception occurs.
 */
package com.drarotec.wallet

import com.drarotec.wallet.core.WalletCore
import org.json.JSONArray

internal object Bip39SetLoader : () -> Set<String> {
    override fun invoke(): Set<String> = try {
        val arr = JSONArray(WalletCore.bip39All())
        (0 until arr.length()).map { arr.getString(it) }.toSet()
    } catch (e: Exception) {
        emptySet()
    }
}
