/*
 * Deferred render step that calls MainActivity.renderValidators with the stored view, activity and
 * ledger.
 */
package com.drarotec.wallet

import android.widget.TextView

class ValidatorListRender(
    private val vList: TextView,
    private val activity: MainActivity,
    private val myLedger: String
) : () -> Unit {
    override fun invoke() = MainActivity.renderValidators(vList, activity, myLedger)
}
