/*
 * Holds a batch of simple videos with a description, a video type and a day count.
 */
package com.galtavex.mhjnsh.entity

data class FakeVideoList(
    var list: List<SimpleVideoBean> = emptyList(),
    var dsp: String = "",
    var videoType: Int = 1,
    var recentDayNum: Int = 7//最近n天
)
