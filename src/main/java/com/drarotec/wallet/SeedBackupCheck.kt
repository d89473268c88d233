/*
 * Handles the backup check result: a match reports true to onDone, while a mismatch shows a toast
 * and reopens the backup screen with the same phrase and callback.
 */
package com.drarotec.wallet

class SeedBackupCheck(
    private val onDone: (Boolean) -> Unit,
    private val activity: MainActivity,
    private val phrase: String
) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) onDone(true)
        else {
            activity.toast("That didn't match — check your notes and try again")
            activity.showSeedBackup(phrase, onDone)
        }
    }
}
