package com.galtavex.mhjnsh.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * A named subclass that fixes the element type to MarketItem.
 */
@Parcelize
class MarketSubList : ArrayList<MarketItem>(), Parcelable
