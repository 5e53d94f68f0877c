package com.galtavex.mhjnsh.entity

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * A named subclass that fixes the element type to MarketItem. It has no constructor properties, so
 * its Parceler writes the items themselves.
 */
@Parcelize
class MarketSubList : ArrayList<MarketItem>(), Parcelable {
    companion object : Parceler<MarketSubList> {
        override fun MarketSubList.write(parcel: Parcel, flags: Int) = parcel.writeList(this)

        override fun create(parcel: Parcel) =
            MarketSubList().apply { parcel.readList(this, MarketItem::class.java.classLoader) }
    }
}
