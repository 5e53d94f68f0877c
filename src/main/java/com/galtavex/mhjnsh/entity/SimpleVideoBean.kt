/*
 * A video's name, thumbnail and url, parcelable so it can go into fragment arguments.
 */
package com.galtavex.mhjnsh.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleVideoBean(
    var name: String = "",
    var thumb: String = "",
    var url: String = ""
) : Parcelable
