package com.drarotec.wallet

import android.widget.EditText

internal object PhraseExtractor : (EditText) -> CharSequence {
    /**
     * Trimmed and lowercased, so "  Apple " and "apple" compare equal.
     */
    override fun invoke(it: EditText): CharSequence = it.text.toString().trim().lowercase()
}
