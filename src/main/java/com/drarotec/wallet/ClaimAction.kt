/*
 * Binds one vesting schedule, so that invoking it asks the activity to claim by that schedule's
 * name.
 */
package com.drarotec.wallet

import com.drarotec.wallet.core.RelayClient

class ClaimAction(
    private val activity: MainActivity,
    private val schedule: RelayClient.VestingSchedule
) : () -> Unit {
    override fun invoke() = activity.doClaim(schedule.name)
}
