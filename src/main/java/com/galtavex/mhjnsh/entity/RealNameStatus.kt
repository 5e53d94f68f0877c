package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

/**
 * The real-name status server's answer; adultSymbol is null when the server does not know.
 */
data class RealNameStatus(
    var isShow: Boolean = false,
    var adultSymbol: Boolean? = null
) : BaseBean()
