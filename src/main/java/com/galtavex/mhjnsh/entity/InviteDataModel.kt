/*
 * Holds invite, friend and reward figures; apprenTribute, discipleTribute and yearIncome scale
 * their stored values on each read.
 */
package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

import com.google.gson.annotations.SerializedName

class InviteDataModel : BaseBean() {
    var amount = 0f
    /**
     * Reads divide the stored value by 10000, so 25000 reads as 2.5.
     */
    var apprenTribute = 0f
        get() = field / 10000.0f
    var discipleTribute = 0f
        get() = field / 10000.0f
    var friendCount = 0
    @get:JvmName("isInvited")
    var invited = false
    var income = 0f
    var maxProfit:Float = 48.0f
    var masterImage: String? = null
    var masterNick: String? = null
    var newCoopConf: StepReward? = null
    var onceReward: OnceReward? = null
    var onceState = 0

    /**
     * Gson fills this from either the validCondition or the validVideoNum key.
     */
    @SerializedName("validCondition", alternate = ["validVideoNum"])
    var validCondition = 0
    var validPrenticeDesc: String? = null
    var yearIncome = 0f
        get() = field / 10000.0f
    var friendDiff : Int = 0
    var friendDiffReward : Int = 0
}
