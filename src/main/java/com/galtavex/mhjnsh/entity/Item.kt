package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

import com.google.gson.annotations.SerializedName as JsonName

data class Item(
    @JsonName("id") val id: Int? = 0,
    @JsonName("cash", alternate = ["reward"]) val reward: Int? = 0,
    @JsonName("status") var status: Int? = 0,
    @JsonName("target") val target: Int = 0,
    @JsonName("discount") val discount: Int? = 0,
    @JsonName("friendsCount") val friendsCount: Int? = 0,
) : BaseBean()
