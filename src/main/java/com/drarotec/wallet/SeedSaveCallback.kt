/*
 * Finishes wallet creation after backup: declining returns to onboarding, and confirming saves the
 * seed, shows a toast, then prompts for a PIN.
 */
package com.drarotec.wallet

import com.drarotec.wallet.core.SeedStore

class SeedSaveCallback(
    private val activity: MainActivity,
    private val seed: ByteArray
) : (Boolean) -> Unit {
    override fun invoke(confirmed: Boolean) {
        if (!confirmed) { activity.showOnboarding(); return }
        SeedStore.save(activity, seed)
        activity.toast("Wallet created — your funds are protected by your seed")
        activity.promptSetPin()
    }
}
