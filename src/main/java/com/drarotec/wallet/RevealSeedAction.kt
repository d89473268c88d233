/*
 * Deferred action that opens the activity's seed reveal screen when invoked.
 */
package com.drarotec.wallet

class RevealSeedAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() = activity.showRevealSeed()
}
