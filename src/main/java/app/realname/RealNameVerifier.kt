/*
 * Decides whether to block an unverified player under the minor play-time rules and shows the
 * matching tip fragments. checkRealName derives a yyyyMMdd birthday from the ID number and stores
 * adult status in App.isAdult. It returns true whenever it navigates to RealNameTips.
 * queryRealNameStatus asks the server through RealNameUseCase and shows RealNameMinorTips or
 * RealNameTips based on the reply.
 */
package app.realname

import androidx.lifecycle.lifecycleScope
import app.usecase.RealNameUseCase
import com.dreamlin.base.ui.NoBindActivity
import com.dreamlin.data_core.interceptor.Common
import com.galtavex.mhjnsh.application.App
import com.galtavex.mhjnsh.business.realname.RealNameMinorTips
import com.galtavex.mhjnsh.business.realname.RealNameTips
import java.util.Calendar

object RealNameVerifier {

    /**
     * The use case is created on the first queryRealNameStatus call and reused after that.
     */
    val useCase: RealNameUseCase by lazy { RealNameUseCase() }

    /**
     * 检查实名认证状态，包括身份证号和生日的计算
     * @param idNumber 身份证号码
     * @param activity 当前Activity
     * @return 是否需要拦截
     */
    fun checkRealName(idNumber: String, activity: NoBindActivity): Boolean {
        // An 18-digit ID holds the birth date at indices 6 to 13. A 15-digit ID holds a yyMMdd
        // date at indices 6 to 11, which is prefixed with 19. Any other length falls back to a
        // fixed date that counts as adult.
        val birthdayDigit = when (idNumber.length) {
            18 -> idNumber.substring(6, 14)
            15 -> "19" + idNumber.substring(6, 12)
            else -> "20000101"
        }

        // App.isAdult is set before the verified check, so it is updated even when the method
        // returns false.
        App.isAdult = isAdultBirthday(birthdayDigit)
        if (App.isRealNameVerified) return false

        // HOUR_OF_DAY is 0 to 23 in device local time, so 20 covers 20:00:00 through 20:59:59.
        val currentHour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        
        // 检查当前是否在20:00-21:00之间
        if (currentHour == 20) {
            if (!RealNameTips.hasShownToday) {
                activity.navigateFragment(RealNameTips::class.java.name, {
                    RealNameTips(content = "亲爱的玩家：\n由于您是未成年，仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，敬请谅解！")
                })
                return true
            }
            // 如果已经显示过，则不再拦截
            return false
        }
        
        // Outside hour 20, every unverified player gets the tip and a true result, whatever
        // App.isAdult says.
        activity.navigateFragment(RealNameTips::class.java.name, {
            RealNameTips(content = "亲爱的玩家：\n由于您是未成年，仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，敬请谅解！")
        })
        return true
    }

    /**
     * 判断是否成年
     * @param birthday 生日数字部分，格式为yyyyMMdd
     * @return 是否成年
     */
    fun isAdultBirthday(birthday: String): Boolean {
        // Any input that is not 8 characters long, or that fails to parse, yields false.
        var isAdult = false
        
        if (birthday.length == 8) {
            try {
                // 获取出生日期
                val birth = Calendar.getInstance().apply {
                    // toInt throws on non-digits, and the catch below turns that into false. A
                    // lenient Calendar rolls an out-of-range month or day forward instead of
                    // throwing.
                    val year = birthday.substring(0, 4).toInt()
                    val month = birthday.substring(4, 6).toInt()
                    val day = birthday.substring(6).toInt()
                    // Calendar的月份从0开始
                    set(year, month - 1, day)
                }
                
                // 判断是否18周岁 = 当前时间与出生时间相隔18年
                val adultDate = Calendar.getInstance().apply {
                    // adultDate is now minus 18 years, and the player is adult when birth is not
                    // after it. birth was created first, so a birthday exactly 18 years ago today
                    // counts as adult, while one day later does not.
                    add(Calendar.YEAR, -18)
                }
                if (!adultDate.before(birth)) {
                    isAdult = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        return isAdult
    }

    /**
     * 显示实名认证未成年提示
     * @param activity 当前Activity
     */
    fun showMinorTips(activity: NoBindActivity) {
        activity.navigateFragment(RealNameMinorTips::class.java.name, { RealNameMinorTips() })
    }

    /**
     * 调用玩家状态检查接口
     * @param activity 当前Activity
     */
    fun queryRealNameStatus(activity: NoBindActivity) {
        // The request sends the product id plus device identifiers copied from
        // Common.getHeaders(). A key absent from that map is sent as a null value.
        useCase(
            HashMap<String, String?>().apply {
                put("product", "mhjnsh")
                put("os", Common.getHeaders()["os"])
                put("oaid", Common.getHeaders()["oaid"])
                put("ocpcDeviceId", Common.getHeaders()["deviceId"])
                put("mac", Common.getHeaders()["mac"])
                put("channel", Common.getHeaders()["channel"])
                put("version", Common.getHeaders()["appVersion"])
                put("androidId", Common.getHeaders()["androidId"])
            }, activity.lifecycleScope, {
                // Failures go to QueryErrorHandler, and successes reach the lambda with the
                // response data.
                it.fold(
                    QueryErrorHandler(activity)
                ) { data ->
                    if (data.isShow) {
                        showMinorTips(activity)
                    } else {
                        // Only an explicit false shows RealNameTips; true and null do nothing.
                        when (data.adultSymbol) {
                            true -> {}
                            false -> {
                                activity.navigateFragment(RealNameTips::class.java.name, {
                                    RealNameTips(content = "亲爱的玩家：\n由于您是未成年，仅可在周五、周六、周日和法定节假日每日20时至21时进行游戏，敬请谅解！")
                                })
                            }
                            null -> {}
                        }
                    }
                }
            }
        )
    }
}
