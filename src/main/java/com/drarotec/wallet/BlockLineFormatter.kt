/*
 * Turns one block into a single display line of height, transaction count, attestations, age and a
 * ten-character hash prefix.
 */
package com.drarotec.wallet

import com.drarotec.wallet.core.RelayClient

class BlockLineFormatter(
    private val activity: MainActivity
) : (RelayClient.BlockInfo) -> CharSequence {
    override fun invoke(b: RelayClient.BlockInfo): CharSequence {
        val age = activity.timeAgo(b.timestamp)
        // Zero attestations drop this segment entirely.
        val att = if (b.attestations > 0) " ${b.attestations} att" else ""
        return "#${b.height}  ${b.txCount}tx$att  $age  ${b.hash.take(10)}"
    }
}
