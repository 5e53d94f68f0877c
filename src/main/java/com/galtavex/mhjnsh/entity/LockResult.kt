/*
 * Carries a lock key and a locked flag, defaulting to empty and false.
 */
package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

data class LockResult(
    var lockKey: String = "",
    var locked: Boolean = false
) : BaseBean()
