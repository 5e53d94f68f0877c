package com.dreamlin.data_core.share

import com.dreamlin.base.ui.BaseApplication
import com.tencent.mmkv.MMKV

object CoreMMKV {
    /**
     * Created on first use, so MMKV's native library is loaded only then.
     */
    val mmkv: MMKV by lazy {
        MMKV.initialize(BaseApplication.context)
        MMKV.defaultMMKV()
    }
}
