package com.briderix.hang.tags

import android.os.Parcel
import android.os.Parcelable

/**
 * The uid property is declared in the class body, not the constructor, so equals, hashCode and copy
 * ignore it.
 */
data class CusTag(
    var name: String,
    var content: String,
    var liked: Boolean,
) : Parcelable {

    /**
     * Not parcelled, so a CusTag read from a Parcel always has uid 0.
     */
    var uid:Int=0



    companion object CREATOR : Parcelable.Creator<CusTag> {
        override fun createFromParcel(parcel: Parcel): CusTag {
            // Reads must follow the writeToParcel order; a null string throws here.
            return CusTag(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CusTag?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(content)
        parcel.writeInt(if (liked) 1 else 0)
    }
}
