/*
 * Parcelable food entry that pairs a name and an image with its market sublist content.
 */
package com.galtavex.mhjnsh.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FoodModel(
    var name: String = "",
    var img: String = "",
    var content: MarketSubList = MarketSubList()
): Parcelable
