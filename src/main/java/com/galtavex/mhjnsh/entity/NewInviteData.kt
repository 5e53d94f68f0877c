/*
 * Invite summary with amounts, a friend count and a prentice list that defaults to empty.
 */
package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

data class NewInviteData(
    var amount:Int = 0,
    var friendCount:Int = 0,
    var inviteAmount:Int = 0,
    var prenticeList:List<Friends> = emptyList()
) : BaseBean()
