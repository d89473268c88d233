/*
 * Asks for confirmation before wiping. Only the positive button removes the stored seed and lock
 * data and then returns to onboarding.
 */
package com.drarotec.wallet

import android.app.AlertDialog
import com.drarotec.wallet.core.LockStore
import com.drarotec.wallet.core.SeedStore

class WipeConfirm(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // Cancel passes a null listener, so it only dismisses the dialog and nothing is removed.
        AlertDialog.Builder(activity, R.style.AegisDialog)
            .setTitle("Wipe wallet?")
            .setMessage("This removes the seed from THIS device. It is NOT deleted on-chain — restore anytime with your 24 words.")
            .setPositiveButton("Wipe") { _, _ ->
                SeedStore.wipe(activity)
                LockStore.clear(activity)
                activity.toast("Wallet removed"); activity.showOnboarding()
            }
            .setNegativeButton("Cancel", null).show()
    }
}
