/*
 * Holds the wallet's crypto, storage and network code. WalletCore converts between a 32-byte seed,
 * its BIP39 phrase and a checksummed address through web3j. SeedStore and LockStore share one
 * private preferences file: the seed is kept as its phrase and the PIN as the string given.
 * RelayClient reads line-based, tab-separated responses from a base URL.
 */
package com.drarotec.wallet.core

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import org.json.JSONArray
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Keys
import org.web3j.crypto.MnemonicUtils

object WalletCore {
    fun bip39All() = JSONArray(MnemonicUtils.getWords()).toString()
    fun newSeed() = ByteArray(32).also { SecureRandom().nextBytes(it) }
    fun phrase(seed: ByteArray) = MnemonicUtils.generateMnemonic(seed)
    /**
     * Any exception, such as an unknown word or a bad checksum, becomes null.
     */
    fun seedOf(phrase: String) = try { MnemonicUtils.generateEntropy(phrase) } catch (e: Exception) { null }
    /**
     * The seed bytes are used directly as the private key.
     */
    fun address(seed: ByteArray) = Keys.toChecksumAddress(Keys.getAddress(ECKeyPair.create(seed)))
}

private fun prefs(c: Context) = c.getSharedPreferences("wallet", Context.MODE_PRIVATE)

object SeedStore {
    // load turns the stored phrase back through seedOf, so an unreadable phrase loads as null.
    fun save(c: Context, seed: ByteArray) = prefs(c).edit().putString("seed", WalletCore.phrase(seed)).apply()
    fun load(c: Context) = prefs(c).getString("seed", null)?.let(WalletCore::seedOf)
    fun wipe(c: Context) = prefs(c).edit().remove("seed").apply()
}

object LockStore {
    fun setPin(c: Context, pin: String) = prefs(c).edit().putString("pin", pin).apply()
    fun check(c: Context, pin: String) = prefs(c).getString("pin", null) == pin
    fun clear(c: Context) = prefs(c).edit().remove("pin").apply()
}

class RelayClient(private val url: String) {
    class BlockInfo(val height: Long, val txCount: Int, val attestations: Int, val timestamp: Long, val hash: String)
    class VestingSchedule(val name: String, val claimable: String)

    /**
     * Splits the body into non-empty lines and each line into tab columns, e.g. "1\told" becomes
     * [1, old]; the path carries its own unencoded query.
     */
    fun rows(path: String) = URL(url + path).readText().lines().filter { it.isNotEmpty() }.map { it.split('\t') }
    /**
     * Each row needs five columns: height, tx count, attestations, timestamp, hash.
     */
    fun blocks() = rows("/blocks").map { BlockInfo(it[0].toLong(), it[1].toInt(), it[2].toInt(), it[3].toLong(), it[4]) }
    fun vesting(addr: String) = rows("/vesting?addr=$addr").map { VestingSchedule(it[0], it[1]) }
    /** Throws when nothing is claimable (HTTP 400). */
    fun claim(addr: String, name: String) = (URL("$url/claim?addr=$addr&name=$name").openConnection() as HttpURLConnection)
        .run { requestMethod = "POST"; inputStream.reader().readText() }
}
