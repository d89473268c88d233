/*
 * Normalizes a word field's text so it compares equal to BIP39 words.
 */
package com.drarotec.wallet

import android.widget.EditText

internal object WordExtractor : (EditText) -> CharSequence {
    /**
     * Trimmed and lowercased, so "  Apple " and "apple" compare equal.
     */
    override fun invoke(field: EditText): CharSequence = field.text.toString().trim().lowercase()
}
