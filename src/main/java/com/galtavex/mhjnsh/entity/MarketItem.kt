/*
 * Market entry; @Parcelize writes its constructor properties to a Parcel, and isNormal defaults to
 * true.
 */
package com.galtavex.mhjnsh.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MarketItem(
    var desc: String = "",
    var id: Int = 0,
    var img: String = "",
    var name: String = "",
    var isNormal: Boolean = true
) : Parcelable
