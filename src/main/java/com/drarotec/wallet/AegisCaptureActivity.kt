/*
 * Subclasses the scanner library's CaptureActivity without adding or overriding anything.
 */
package com.drarotec.wallet

import com.journeyapps.barcodescanner.CaptureActivity

class AegisCaptureActivity : CaptureActivity()
