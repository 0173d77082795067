/*
 * Formats timestamps and durations into display strings, mostly with Chinese labels, parses text
 * back into times, and gates actions with flags or timestamps kept in MMKV. Durations are split by
 * integer division, and dates go through SimpleDateFormat or Calendar in the default zone and
 * locale. formatTime is the shared formatter behind most other methods, and PATTERN1 is shared by
 * getCurrentTime and getTimeMillis.
 */
package com.norbelia.total.utils

import com.tencent.mmkv.MMKV
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale

object AGTimeUtils {


    /**
     * Whole hours and leftover minutes, with seconds dropped: 3725 s returns "1h2m".
     */
    fun formatCourseStudyTime(totalSeconds: Int): String {
        var fmt = ""
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        fmt = "%dh%dm".format(hours, minutes)
        return fmt
    }

    /**
     *
     *课程直播时间显示： xx点xx分开播
     * 如果是当天显示 今天xx点xx分开播
     * 如果是明天 显示 明天xx点xx分开播
     * 如果是其他天 显示 x月x日 00:00开播
     *
     * @param time
     * @return
     */
    fun formatLiveStartTime(time: Long): String {
        val mDate = Date()
        mDate.time = time
        val todayDate = Date()
        // Days are compared as yyyyMMdd strings, so any two times on the same calendar day match,
        // whatever their hour.
        val format = SimpleDateFormat("yyyyMMdd")

        val todayMonthDay = format.format(todayDate)
        val toBeliveMonthDay = format.format(mDate)
        if (toBeliveMonthDay == todayMonthDay) {//今天
            val toBeDateTime = formatTime(time,"HH:mm")
            return "今天$toBeDateTime" + "开播"
        } else {
            // Adding 24 hours to now gives tomorrow's day string; any other day falls through to
            // the month-day form.
            todayDate.time = todayDate.time + android.text.format.DateUtils.DAY_IN_MILLIS
            //明天
            val tomorrowMonthDay = format.format(todayDate)
            if (toBeliveMonthDay == tomorrowMonthDay) {
                val toBeDateTime = formatTime(time,"HH:mm")
                return "明天$toBeDateTime" + "开播"
            }
        }


        return formatTime(time,"M月d日 HH:mm开播")
    }

    fun stringForTime(timeMs: Int): String {
        return stringForTime(false, timeMs)
    }

    fun stringForTime(hasDay: Boolean, timeMs: Int): String {
        // timeMs is in milliseconds: 3,725,000 gives "01:02:05", and 65,000 with hasDay false
        // gives "01:05".
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        // sFormatter appends into sFormatBuilder and its toString returns the whole builder, so
        // without this reset each result would carry earlier calls' text.
        sFormatBuilder.setLength(0)
        return if (hours > 0 || hasDay) {
            sFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            sFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun formatAnswerTime(time: Int): String {
        // time is in epoch seconds, so it is compared with the current time in seconds; 90 s ago
        // gives "1分钟前".
        val currentTime = System.currentTimeMillis() / 1000
        if (currentTime - time < 60) {//一分钟内  显示刚刚
            return "刚刚"
        }
        //一小时以内
        if (currentTime - time < 60 * 60) {
            val minute = (currentTime - time) / 60
            return "$minute" + "分钟前"
        }
        //一天以内
        if (currentTime - time < 60 * 60 * 24) {
            // 7500 s ago is 125 minutes, which gives "2小时前".
            val minute = (currentTime - time) / 60
            val hours = minute / 60
            return "$hours" + "小时前"
        }

        //以下是当天以外的时间
        val calendar = Calendar.getInstance()
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time * 1000L

        // Past one day, the gap is counted in calendar days within the same year; up to 7 gives
        // "N天前", and older or other-year times show the full date.
        if ((calendar[Calendar.DAY_OF_YEAR] - calendar1[Calendar.DAY_OF_YEAR] <= 7
                    && calendar[Calendar.YEAR] == calendar1[Calendar.YEAR])
        ) {//一星期之内
            val day = calendar[Calendar.DAY_OF_YEAR] - calendar1[Calendar.DAY_OF_YEAR]
            return "$day" + "天前"
        }

        return formatTime(time*1000L,"yyyy年MM月dd日HH:mm")
    }

    fun formatStudyTime(studyTotalSeconds: Int): String {
        val seconds = studyTotalSeconds % 60
        val minutes = studyTotalSeconds / 60 % 60
        val hours = studyTotalSeconds / 3600
        // 3900 s gives "1小时5分钟"; under an hour only minutes show, so 59 s gives "0分钟".
        return if (hours > 0) {
            String.format("%d小时%d分钟", hours, minutes)
        } else {
            String.format("%d分钟", minutes)
        }
    }



    fun fromatHHToInt(time: Long): Int {
        // time is in seconds; the result is the hour 0 to 23, or 0 when the text is empty or not a
        // number.
        val fromatTimeStr = formatTime(time * 1000, "HH")
        if (fromatTimeStr.isEmpty()) {
            return 0
        }

        try {
            return fromatTimeStr.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return 0
    }


    /**
     * 获取当前时间
     */
    fun getCurrentTime(): String {
        return formatTime(System.currentTimeMillis(), PATTERN1)
    }

    /**
     * 指定格式转成时间戳
     *
     * @param   defaultTime
     */
    fun getTimeMillis(defaultTime: String?): Long {
        // Null, empty or text not matching PATTERN1 all return 0.
        if (defaultTime.isNullOrEmpty()) {
            return 0
        }
        val format = SimpleDateFormat(PATTERN1)

        val date: Date
        try {
            date = format.parse(defaultTime)
            return date.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0
    }


    /**
     * 获取星期
     */
    fun getWeekDay(timeMillis: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, the input getWeekDayUpperCase
        // expects; other values give an empty string.
        return cal[Calendar.DAY_OF_WEEK]
    }

    /**
     * 获取星期
     */
    fun getWeekDayUpperCase(weekDay: Int): String {
        var weekStr = ""
        when (weekDay) {
            1 -> {
                weekStr = "周日"
            }
            2 -> {
                weekStr = "周一"
            }
            3 -> {
                weekStr = "周二"
            }
            4 -> {
                weekStr = "周三"
            }
            5 -> {
                weekStr = "周四"
            }
            6 -> {
                weekStr = "周五"
            }
            7 -> {
                weekStr = "周六"
            }
        }
        return weekStr
    }

    /**
     * 获取一年中的第几周
     */
    fun getWeekOfYear(timeMillis: Long): Int {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMillis
        return cal[Calendar.WEEK_OF_YEAR]
    }


    fun stringToDate(strTime: String?, formatType: String?): Date {
        // formatType格式为yyyy-MM-dd HH:mm:ss //yyyy年MM月dd日
        var date: Date? = Date()
        // Any exception, including a null pattern or text that does not parse, leaves date as the
        // current time, which is returned.
        try {
            val formatter = SimpleDateFormat(formatType)
            date = formatter.parse(strTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return if (date == null) Date() else date
    }

    fun isToday(endDate: Date?): Boolean {
        val todayDate = Date()
        val format = SimpleDateFormat("yyyyMMdd")
        val todayMonthDay = format.format(todayDate)
        val timeMonthDay = format.format(endDate)
        return todayMonthDay == timeMonthDay

    }

    /**
     * Output buffer of sFormatter, cleared by stringForTime before each use.
     */
    var sFormatBuilder = StringBuilder()

    var sFormatter = Formatter(sFormatBuilder, Locale.getDefault())

    /**
     * 格式化时间
     *
     * @param time 时间戳ms
     * @param pattern 日期格式
     */
    fun formatTime(time: Long, pattern: String?): String {
        val sdf = SimpleDateFormat(pattern)
        val date = Date(time)
        return sdf.format(date)
    }

    fun runByOneTime(funName: String, somthing: () -> Unit) {
        val hasRun = MMKV.defaultMMKV().decodeBool(funName)
        // somthing runs only when the stored value for funName is false. the flag is written after it, so
        // if somthing throws, it is not written.
        if (!hasRun) {
            somthing.invoke()
            MMKV.defaultMMKV().encode(funName, true)
        }

    }

    fun runByOneHour(funName: String, somthing: () -> Unit) {
        runByTime(funName, somthing, android.text.format.DateUtils.HOUR_IN_MILLIS)
    }

    /**
     * lastTime is 0 when funName was never stored, so the first call runs; with a one-hour stamp,
     * a call 30 minutes after the last run is skipped, and the time is stored only after somthing
     * returns.
     */
    fun runByTime(funName: String, somthing: () -> Unit, stamp: Long) {
        val lastTime =
            MMKV.defaultMMKV().decodeLong(funName)
        if (System.currentTimeMillis() - lastTime > stamp) {
            somthing.invoke()
            MMKV.defaultMMKV().encode(funName, System.currentTimeMillis())
        }

    }


    /**
     * It is a var, so changing it changes both the text getCurrentTime produces and the text
     * getTimeMillis accepts.
     */
    var PATTERN1 = "yyyy-MM-dd HH:mm:ss"


}
