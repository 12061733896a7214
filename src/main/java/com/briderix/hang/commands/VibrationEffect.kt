/*
 * Holds a vibration pattern parsed by Gson: step lengths in milliseconds, per-step amplitudes, a
 * repeat value and a duration. Equality is by content, so two effects parsed from the same JSON
 * compare equal.
 */
package com.briderix.hang.commands

import com.google.gson.annotations.SerializedName

/**
 * Arrays in a data class compare by reference, so equals and hashCode are written by hand to
 * compare contents.
 */
data class VibrationEffect(
    @SerializedName("milliseconds") var milliseconds: LongArray?,
    @SerializedName("amplitude") var amplitude: IntArray?,
    @SerializedName("repeat") var repeat: Int,
    @SerializedName("duration") var duration: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VibrationEffect

        // duration is left out of both equals and hashCode. Effects that differ only in duration
        // count as equal and hash the same.
        if (!milliseconds.contentEquals(other.milliseconds)) return false
        // contentEquals accepts null on either side: two null arrays match, and a null array never
        // matches a non-null one.
        if (!amplitude.contentEquals(other.amplitude)) return false
        if (repeat != other.repeat) return false

        return true
    }

    /**
     * Null arrays contribute 0 through contentHashCode. An effect with both arrays null and repeat
     * 3 hashes to 31 * (31 * 0 + 0) + 3 = 3.
     */
    override fun hashCode(): Int {
        var result = milliseconds.contentHashCode()
        result = 31 * result + amplitude.contentHashCode()
        result = 31 * result + repeat
        return result
    }

}
