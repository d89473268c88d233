/*
 * Robolectric tests drive MainActivity by finding views by their text and typing into EditTexts in
 * on-screen order. start() creates a new activity that reuses the stored preferences, so wallet
 * state carries over between starts. One test walks through creating a wallet, the backup quiz,
 * setting a PIN and unlocking. The other restores a phrase against a local relay stub and
 * exercises the dashboard through to wiping the wallet.
 */
package com.drarotec.wallet

import android.view.View
import android.widget.*
import com.drarotec.wallet.core.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubs.RelayStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var a: MainActivity
    private fun start() { a = Robolectric.setupActivity(MainActivity::class.java) }
    /**
     * Takes the first view whose text contains s and throws if there is none, so a bare view(...)
     * call acts as an assertion.
     */
    private fun view(s: String) = ArrayList<View>().also { a.window.decorView.findViewsWithText(it, s, View.FIND_VIEWS_WITH_TEXT) }[0] as TextView
    private fun click(s: String) = view(s).performClick()
    private fun edit(i: Int) = a.window.decorView.touchables.filterIsInstance<EditText>()[i]
    private fun type(vararg s: String) = s.forEachIndexed { i, t -> edit(i).setText(t) }
    /**
     * Pumps the main looper for about a second so runOnUiThread posts from background threads get
     * to run.
     */
    private fun idle() = repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper() }

    @Test fun createThenUnlock() {
        start(); click("Create"); type("x"); click("Confirm")
        // Each line after the heading reads "N. word"; substringAfter(" ") keeps the word.
        val words = view("24 words").text.lines().drop(1).map { it.substringAfter(" ") }
        // The hint "Word #7" becomes "7" after drop(6), which selects words[6]; the leading space
        // and uppercase check WordExtractor's normalizing.
        type(" " + words[edit(0).hint.drop(6).toString().toInt() - 1].uppercase()); click("Confirm")
        type("12345", "12345"); click("Set PIN"); type("123456", "123456"); click("Set PIN")
        start(); ShadowBiometricPrompt.failCurrentSessionOnce(); type("1"); click("Unlock"); view("Wrong PIN")
        type("123456"); click("Unlock"); view("Share")
    }

    @Test fun restoreThenDashboard() {
        RelayStub(8645, mapOf("/blocks" to mutableListOf(), "/vesting" to mutableListOf("t\t5"),
            "/validators" to mutableListOf("a\t0", "b\t" + WalletCore.address(ByteArray(32))), "/activity" to mutableListOf("1\told", "2\tnew")))
        start(); click("Restore"); edit(0).requestFocus(); type("aban"); click("abandon")
        // Only the first slot is filled, so Restore is still disabled.
        assertFalse(view("Restore").isEnabled)
        // Twenty-four "abandon" words are all known but fail the BIP39 checksum; making the last
        // word "art" gives a valid phrase.
        type(*Array(24) { "abandon" }); click("Restore")
        edit(23).setText("art"); click("Restore")
        start(); ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); idle()
        view("new\n"); view("a\nb (yours)")
        click("Claim 5"); idle(); view("#1  1tx 2 att")
        // The earlier claim zeroed the stub's vesting row, so the button now reads "Claim 0" and
        // the relay answers with an error.
        click("Claim 0"); idle(); assertEquals("Nothing to claim", ShadowToast.getTextOfLatestToast())
        type("1.5"); click("Share")
        assertTrue(shadowOf(a).nextStartedActivity.getStringExtra("android.intent.extra.TEXT")!!.endsWith("1.5 AEG"))
        click("Reveal"); assertEquals("abandon ".repeat(23) + "art", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // Button -1 is the dialog's positive button.
        LockStore.setPin(a, "1"); click("Wipe"); ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick(); idle()
        assertNull(SeedStore.load(a)); assertFalse(LockStore.check(a, "1")); view("Create")
        Robolectric.setupActivity(AegisCaptureActivity::class.java)
    }
}
