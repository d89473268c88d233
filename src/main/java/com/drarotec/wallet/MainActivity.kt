/*
 * Runs the whole wallet UI in one activity. Each screen clears and rebuilds a vertical layout
 * through screen(), then adds views with the text, field and button helpers. Startup goes to
 * onboarding when no seed loads, and otherwise to a PIN and biometric lock in front of the
 * dashboard. Onboarding leads either to a generated seed shown for backup or to a 24-slot restore
 * form. That form keeps its slots, suggestion row and Restore button in fields so the public
 * refreshSuggestions and validateSlots can be called from per-slot watchers. The dashboard fetches
 * relay data on a background thread and adds the results on the UI thread.
 */
package com.drarotec.wallet

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.format.DateUtils
import android.widget.*
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.drarotec.wallet.core.*

private const val PIN = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD

class MainActivity : FragmentActivity() {
    /**
     * One activity row from the relay: ts is parsed from the first tab-separated column and passed
     * to timeAgo, text comes from the second.
     */
    class ActivityItem(val ts: Long, val text: String)

    /**
     * refreshSuggestions reads this as an index into slots, so it must be 0..23 whenever that
     * method runs.
     */
    var activeSlot = 0
    /**
     * screen() replaces this, so helpers that default to page always add to the newest screen.
     */
    private lateinit var page: LinearLayout
    /**
     * Loaded on first use and serves both as a membership test and as the source of prefix
     * suggestions.
     */
    private val bip39 by lazy { Bip39SetLoader() }
    /**
     * Empty until showRestore builds the 24 word fields.
     */
    private var slots = listOf<EditText>()
    /**
     * Only showRestore sets suggestions and restore, so refreshSuggestions and validateSlots throw
     * if called before it.
     */
    private lateinit var suggestions: LinearLayout
    private lateinit var restore: Button
    /**
     * Set by showDashboard and reused by doClaim, so a claim must follow a dashboard load.
     */
    private var address = ""
    /**
     * Written by the background fetch, then read by renderValidators inside the UI-thread block
     * that follows it.
     */
    private var validators = listOf<List<String>>()
    private val relay by lazy { RelayClient(getString(R.string.relay_url)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null load also covers a stored phrase that seedOf rejects; the return skips the lock
        // screen entirely.
        if (SeedStore.load(this) == null) return showOnboarding()
        screen()
        val pin = field("PIN", PIN)
        val err = text("")
        // With no PIN ever stored, check compares null to the input and always fails.
        button("Unlock") { if (LockStore.check(this, pin.text.toString())) showDashboard() else err.text = "Wrong PIN" }
        // The biometric prompt is shown on top of the PIN screen, so either path can unlock.
        BiometricPrompt(this, mainExecutor, BiometricUnlockCallback(this, err)).authenticate(
            BiometricPrompt.PromptInfo.Builder().setTitle("Unlock Aegis").setNegativeButtonText("Use PIN").build()
        )
    }

    fun toast(s: String) = Toast.makeText(this, s, Toast.LENGTH_SHORT).show()

    /**
     * A fresh scrollable column becomes the content, so each screen starts empty.
     */
    private fun screen() {
        page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(page) })
    }

    private fun text(s: CharSequence, to: LinearLayout = page) = TextView(this).also { it.text = s; to.addView(it) }

    private fun field(hint: String, type: Int = InputType.TYPE_CLASS_TEXT) =
        EditText(this).also { it.hint = hint; it.inputType = type; page.addView(it) }

    private fun button(s: CharSequence, to: LinearLayout = page, run: () -> Unit) =
        Button(this).also { it.text = s; it.setOnClickListener { run() }; to.addView(it) }

    fun showOnboarding() {
        screen()
        button("Create wallet") {
            // The fresh 32-byte seed is only in memory here; it is handed to SeedSaveCallback for
            // the backup step to finish.
            val seed = WalletCore.newSeed()
            showSeedBackup(WalletCore.phrase(seed), SeedSaveCallback(this, seed))
        }
        button("Restore wallet") { showRestore() }
    }

    /**
     * Quizzes one random word: for k = 6 the field reads "Word #7" and the trimmed, lowercased
     * answer must equal words[6].
     */
    fun showSeedBackup(phrase: String, onDone: (Boolean) -> Unit) {
        screen()
        val words = phrase.split(" ")
        text("Your 24 words:\n" + words.mapIndexed { i, w -> "${i + 1}. $w" }.joinToString("\n"))
        val k = words.indices.random()
        val answer = field("Word #${k + 1}")
        button("Confirm") { SeedBackupCheck(onDone, this, phrase)(WordExtractor(answer) == words[k]) }
        button("Cancel", run = SeedBackupCancel(onDone))
    }

    fun promptSetPin() {
        screen()
        button("Set PIN", run = PinSetAction(field("6-digit PIN", PIN), field("Repeat PIN", PIN), text(""), this))
    }

    private fun showRestore() {
        screen()
        suggestions = LinearLayout(this).also { page.addView(it) }
        slots = List(24) { i -> field("Word ${i + 1}").also { it.addTextChangedListener(SlotTextWatcher(it, this, i)) } }
        restore = button("Restore") {
            // Words are normalized and joined with single spaces; seedOf gives null for any phrase
            // MnemonicUtils rejects, such as an unknown word or a bad checksum.
            val seed = WalletCore.seedOf(slots.joinToString(" ") { WordExtractor(it) })
            if (seed == null) toast("Bad checksum") else { SeedStore.save(this, seed); promptSetPin() }
        }
        // All slots start empty, so Restore starts disabled.
        validateSlots()
    }

    fun refreshSuggestions() {
        // Old suggestions are cleared before the early return, so an empty or complete word shows
        // none.
        suggestions.removeAllViews()
        val slot = slots[activeSlot]
        val typed = WordExtractor(slot).toString()
        if (typed.isEmpty() || typed in bip39) return
        // Up to four matching words, e.g. "aban" gives one button, "abandon"; tapping it fills the
        // slot.
        bip39.filter { it.startsWith(typed) }.take(4).forEach { w -> button(w, suggestions) { slot.setText(w) } }
    }

    fun validateSlots() {
        // Only checks that each word is known; the checksum is tested when Restore is clicked.
        restore.isEnabled = slots.all { WordExtractor(it).toString() in bip39 }
    }

    fun showDashboard() {
        screen()
        address = WalletCore.address(SeedStore.load(this)!!)
        text(address)
        val reqAmt = field("Amount")
        button("Share request") {
            startActivity(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, ReceiveRequestBody(reqAmt, address)()))
        }
        button("Scan", run = ScanButtonNoop)
        button("Reveal seed", run = RevealSeedAction(this))
        button("Wipe wallet", run = WipeConfirm(this))
        // p pins this screen's layout, so results arriving after another screen replaced page land
        // in the old, detached layout.
        val p = page
        // Any exception from the four requests, including a malformed row, drops all results and
        // shows one toast.
        Thread {
            try {
                val vesting = relay.vesting(address)
                val activity = relay.rows("/activity?addr=$address").map { ActivityItem(it[0].toLong(), it[1]) }
                val blocks = relay.blocks()
                validators = relay.rows("/validators")
                runOnUiThread {
                    vesting.forEach { button("Claim ${it.claimable} AEG · ${it.name}", p, ClaimAction(this, it)) }
                    text("Activity\n" + activity.sortedWith(ActivityTsComparator()).joinToString("\n") { "${timeAgo(it.ts)}  ${it.text}" }, p)
                    text("Blocks\n" + blocks.joinToString("\n") { BlockLineFormatter(this)(it) }, p)
                    ValidatorListRender(text("", p), this, address)()
                }
            } catch (e: Exception) {
                runOnUiThread { toast("Relay unreachable") }
            }
        }.start()
    }

    /**
     * Any failure, including the error status a claim gives when nothing is claimable, becomes
     * "Nothing to claim"; the dashboard is then rebuilt to refetch.
     */
    fun doClaim(name: String) {
        Thread {
            val msg = try { "Claimed ${relay.claim(address, name)} AEG" } catch (e: Exception) { "Nothing to claim" }
            runOnUiThread { toast(msg); showDashboard() }
        }.start()
    }

    fun showRevealSeed() {
        AlertDialog.Builder(this, R.style.AegisDialog).setMessage(WalletCore.phrase(SeedStore.load(this)!!)).setPositiveButton("Done", null).show()
    }

    fun timeAgo(ts: Long) = DateUtils.getRelativeTimeSpanString(ts)

    companion object {
        fun renderValidators(vList: TextView, activity: MainActivity, myLedger: String) {
            // Rows need at least two columns; a row whose second column equals myLedger is
            // suffixed " (yours)".
            vList.text = "Validators\n" + activity.validators.joinToString("\n") { it[0] + if (it[1] == myLedger) " (yours)" else "" }
        }
    }
}
