/*
 * An entity type without fields, extending BaseBean.
 */
package com.galtavex.mhjnsh.entity

import com.dreamlin.data_core.model.BaseBean

class OnceReward : BaseBean()
