/*
 * Watches one slot's EditText. Edits made while it is focused make it the active slot and refresh
 * suggestions, and every edit calls validateSlots.
 */
package com.drarotec.wallet

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class SlotTextWatcher(
    private val slot: EditText,
    private val activity: MainActivity,
    private val idx: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text set on an unfocused slot leaves activeSlot and the suggestions unchanged.
        if (slot.hasFocus()) {
            activity.activeSlot = idx
            activity.refreshSuggestions()
        }
        activity.validateSlots()
    }

    override fun afterTextChanged(s: Editable?) {}
}
