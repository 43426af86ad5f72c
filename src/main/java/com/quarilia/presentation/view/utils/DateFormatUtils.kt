/*
 * Converts date and time strings from one text layout to another for display, nearly always by
 * parsing with one SimpleDateFormat and printing the result with a second. Every member sits in
 * the companion object and keeps no state between calls; each call builds its own formatters, so
 * calls need no particular order. Each method handles failure in its own way: most log and return
 * an empty string, reformatDashDateToMonthName returns its input, parseToMillis returns 0, and a
 * few, such as convertSlashDateToIso and the incident formatters, let the exception reach the
 * caller. Formatters use the device zone unless a method first parses as UTC. Their locale is US,
 * ENGLISH or the device default depending on the method, and that locale decides the language of
 * month names. Several short methods, such as the chart label functions, only forward to another
 * method here.
 */
package com.quarilia.presentation.view.utils

import android.text.TextUtils
import android.text.format.DateUtils
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * There is no instance state: callers reach every member through the companion, as
 * DateFormatUtils.formatDate(...).
 */
class DateFormatUtils {
    companion object {

        /**
         * Parses with the caller's pattern under Locale.US, so month and day names in the input
         * must be English. A mismatch is logged and gives null. A null date fails at the !! with a
         * NullPointerException, which this catch does not cover, so it reaches the caller.
         */
        fun parseDate(stringFormat: String, date: String?): Date? {
            try {
                val df = SimpleDateFormat(stringFormat, Locale.US)
                return df.parse(date!!)
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return null
        }

        /**
         * Turns a local ISO timestamp such as 2024-03-05T10:15:30 into 05/03/2024. Both formats
         * use the device zone, so the calendar day stays as written. parse(String) stops after the
         * seconds, so a trailing fraction or Z is not read. Unparseable input is logged and gives
         * an empty string.
         */
        fun formatIsoDateSlash(dateTime: String): String {
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

                val date = inputFormat.parse(dateTime)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Reads the string as UTC and prints it on the device clock. IST is a quoted literal, so
         * it is printed as-is whatever zone the device uses. Example on a UTC+05:30 device:
         * 2024-03-05T10:00:00 becomes 03:30 PM IST, 05 Mar 2024. Null or empty input returns an
         * empty string without parsing.
         */
        fun formatUtcToIstTime(utcTimeString: String?): String {
            if (!TextUtils.isEmpty(utcTimeString))
                try {
                    val serverFormat =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                    // The zone must be set before parse so the digits are taken as UTC; the
                    // instant found is what the output format then shows in the device zone.
                    serverFormat.timeZone = TimeZone.getTimeZone("UTC")

                    val serverDate = serverFormat.parse(utcTimeString)

                    serverFormat.timeZone = TimeZone.getDefault()

                    val outputFormat =
                        SimpleDateFormat("hh:mm a 'IST', dd MMM yyyy", Locale.ENGLISH)


                    val finalTime = outputFormat.format(serverDate!!)

                    Logger.logInfo("DATE: $finalTime")
                    return finalTime

                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }

            return ""
        }

        /**
         * Converts a bare UTC clock time to the device zone with one formatter whose zone is
         * switched between parse and format; that order is what produces the shift. Example on
         * UTC+05:30: 10:00:00 gives 15:30:00, and 20:00:00 wraps to 01:30:00. The parsed day is 1
         * January 1970, so the device zone's offset on that day applies. There is no try here, so
         * a ParseException reaches the caller.
         */
        fun formatUtcTimeToLocal(utcTime: String?): String {
            return if (!TextUtils.isEmpty(utcTime)) {
                val df = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                df.timeZone = TimeZone.getTimeZone("UTC")
                val date = df.parse(utcTime)
                df.timeZone = TimeZone.getDefault()
                val formattedDate = df.format(date!!)
                formattedDate
            } else {
                ""
            }
        }

        /**
         * Same parsing as formatIsoDateSlash with dashes in the output: 2024-03-05T10:15:30 gives
         * 05-03-2024, and a failure gives an empty string.
         */
        fun formatIsoDateDashed(dateTime: String): String {
            try {
                val inputFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

                val date = inputFormat.parse(dateTime)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Turns 05-03-2024 into 05 Mar 2024. Unlike most methods here, an unparseable string is
         * returned as it came in rather than emptied, and null becomes an empty string through the
         * elvis at the end.
         */
        fun reformatDashDateToMonthName(dashedDate: String?): String? {
            var finalDate = dashedDate
            if (dashedDate != null && !TextUtils.isEmpty(dashedDate)) {
                try {
                    val inputFormat =
                        SimpleDateFormat("dd-MM-yyyy", Locale.US)
                    val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

                    val date = inputFormat.parse(dashedDate)
                    finalDate =
                        if (date != null) outputFormat.format(date) else finalDate
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }

            }

            return finalDate ?: ""
        }

        /**
         * Builds a two-line label from a yyyy-MM-dd date: 2024-03-15 gives Mar, a line break, then
         * 24. The month passes to getMonthAbbreviation as its zero-based Calendar index (2 for
         * March), so its language follows the device locale. Any exception, parse failures
         * included, leaves the empty string.
         */
        fun formatMonthAndShortYear(date: String): String {
            var mobileRechargeDate = ""
            try {
                mobileRechargeDate = getMonthAbbreviation(monthFromIsoDate(date)) + "\n" +
                        shortYearFromIsoDate(date)

            } catch (ex: Exception) {
                LogUtils.instance.logMessage(ex.message)
            }
            return mobileRechargeDate
        }

        /**
         * Same two-line label for an MM-yyyy input: 03-2024 gives Mar, a line break, then 24. Any
         * exception from the helpers is logged here and yields an empty string.
         */
        fun formatMonthAndShortYearFromMonthYear(date: String): String {
            var mobileRechargeDate = ""
            try {
                mobileRechargeDate = getMonthAbbreviation(monthFromMonthYear(date)) + "\n" +
                        shortYearFromMonthYear(date)

            } catch (ex: Exception) {
                LogUtils.instance.logMessage(ex.message)
            }
            return mobileRechargeDate
        }

        /**
         * Returns the two-digit year of an MM-yyyy string, so 03-2024 gives 24. The short-year
         * pattern has no locale argument and uses the device default.
         */
        @Throws(ParseException::class)
        private fun shortYearFromMonthYear(month: String?): String? {
            val mMonthFormat =
                SimpleDateFormat("MM-yyyy", Locale.ENGLISH).parse(month)
            val cal = Calendar.getInstance()
            cal.time = mMonthFormat
            val shortFormat = SimpleDateFormat("yy")

            val shortYear = shortFormat.format(cal.time)
            cal.get(Calendar.YEAR)
            return shortYear
        }

        /**
         * Returns the zero-based Calendar month, so 03-2024 gives 2, the index
         * getMonthAbbreviation expects. Parse errors are not caught here;
         * formatMonthAndShortYearFromMonthYear catches them.
         */
        @Throws(ParseException::class)
        fun monthFromMonthYear(date: String): Int {
            val mMonthFormat =
                SimpleDateFormat("MM-yyyy", Locale.ENGLISH).parse(date)
            val cal = Calendar.getInstance()
            cal.time = mMonthFormat

            return cal.get(Calendar.MONTH)
        }

        /**
         * Expects a zero-based month. An index outside 0..12 skips the lookup and returns an empty
         * string.
         */
        fun getMonthAbbreviation(monthIndex: Int): String {
            var monthName = ""
            if (monthIndex in 0..12) {
                try {
                    val cal = Calendar.getInstance()
                    // The day is set to 1 before the month so that a long current day cannot roll
                    // over. On 31 January, setting month 1 alone would give 31 February, which the
                    // lenient calendar turns into early March and prints as Mar.
                    cal.set(Calendar.DAY_OF_MONTH, 1)
                    cal.set(Calendar.MONTH, monthIndex)
                    // No locale is passed, so the abbreviation comes out in the device language.
                    val month_date = SimpleDateFormat("MMM")
                    month_date.calendar = cal
                    monthName = month_date.format(cal.time)
                } catch (e: Exception) {
                    LogUtils.instance.logMessage(e.message)
                    Logger.logInfo("Month Exception  " + e.message + " Value ")
                }

            }


            return monthName

        }

        /**
         * Two-digit year of a yyyy-MM-dd string: 2024-03-15 gives 24.
         */
        @Throws(ParseException::class)
        private fun shortYearFromIsoDate(month: String?): String? {
            val mMonthFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(month)
            val cal = Calendar.getInstance()
            cal.time = mMonthFormat
            val shortFormat = SimpleDateFormat("yy")

            val shortYear = shortFormat.format(cal.time)
            cal.get(Calendar.YEAR)
            return shortYear
        }

        /**
         * Zero-based month of a yyyy-MM-dd string: 2024-03-15 gives 2. Errors go to the caller,
         * where formatMonthAndShortYear catches them.
         */
        @Throws(ParseException::class)
        private fun monthFromIsoDate(month: String?): Int {
            val mMonthFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(month)
            val cal = Calendar.getInstance()
            cal.time = mMonthFormat

            return cal.get(Calendar.MONTH)
        }

        /**
         * Reorders yyyy-MM-dd to dd-MM-yyyy, so 2024-03-05 gives 05-03-2024. Failures are logged
         * and give an empty string.
         */
        fun formatDateDashed(dateToParse: String?): String {
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

                val date = inputFormat.parse(dateToParse)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Keeps only the two-digit day, leading zero included: 2024-03-05 gives 05.
         */
        fun formatDayOfMonth(dateToParse: String?): String {
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val outputFormat = SimpleDateFormat("dd", Locale.US)

                val date = inputFormat.parse(dateToParse)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Swaps month and day: 03/05/2024 (month first) gives 05/03/2024 (day first). Lenient
         * parsing rolls out-of-range parts over rather than failing, so 13/05/2024 is read as 5
         * January of the next year and gives 05/01/2025.
         */
        fun formatUsDateSlash(dateToParse: String?): String {
            try {
                val inputFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

                val date = inputFormat.parse(dateToParse)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Does the reverse of formatDateOnlyToSlash: 05/03/2024 gives 2024-03-05.
         */
        fun formatSlashDateToIso(dateToParse: String?): String {
            try {
                val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                val date = inputFormat.parse(dateToParse)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Turns a short dd/MM/yy date into a full timestamp at midnight: 05/03/24 gives
         * 2024-03-05T00:00:00. Both formats use the device locale and zone. Nothing is caught, so
         * a ParseException reaches the caller.
         */
        fun convertSlashDateToIso(incidentFromDate: String): String {
            // For a two-digit year, SimpleDateFormat picks the century that places the date
            // between 80 years before and 20 years after the moment the formatter is created. A
            // year written with four digits is taken as written.
            val sourceDateFormat = SimpleDateFormat(
                "dd/MM/yy",
                Locale.getDefault()
            )
            val serverDateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.getDefault()
            )
            val sdate =
                sourceDateFormat.parse(incidentFromDate)
            val date = serverDateFormat.format(sdate)

            return date
        }

        /**
         * Keeps only the part before the first T, so both 2024-03-05T10:15:30 and a bare
         * 2024-03-05 give 05/03/2024. Nothing is caught, so bad input, an empty string included,
         * throws to the caller.
         */
        fun formatIncidentDate(incidentFromDate: String): String {
            val sourceDate = incidentFromDate.split("T")[0]
            val sourceDateFormat = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            )
            val serverDateFormat =
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            val sdate = sourceDateFormat.parse(sourceDate)
            val date = serverDateFormat.format(sdate)

            return date
        }

        /**
         * Same as formatIncidentDate but with a two-digit year: 2024-03-05T10:15:30 gives
         * 05/03/24.
         */
        fun formatIncidentDateShort(incidentFromDate: String): String {
            val sourceDate = incidentFromDate.split("T")[0]
            val sourceDateFormat = SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            )
            val serverDateFormat =
                SimpleDateFormat("dd/MM/yy", Locale.getDefault())
            val sdate = sourceDateFormat.parse(sourceDate)
            val date = serverDateFormat.format(sdate)

            return date
        }

        /**
         * Gives the short month and two-digit year of an ISO timestamp, such as Mar 24 for
         * 2024-03-05T10:15:30 on an English device; no locale is set, so names follow the device.
         * Empty input returns an empty string, and a ParseException is printed and also gives an
         * empty string.
         */
        fun formatIsoToMonthShortYear(strDate: String): String {
            return try {
                if (!TextUtils.isEmpty(strDate)) {
                    val parsedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(strDate)
                    val sdf = SimpleDateFormat("MMM yy")
                    if (parsedDate != null) {
                        sdf.format(parsedDate)
                    } else {
                        sdf.format("")
                    }
                } else {
                    ""
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        }


        /**
         * Converts yyyy-MM-dd to dd MMM yyyy in the device locale, so 2024-03-05 gives 05 Mar 2024
         * on an English device. Any exception is logged and gives an empty string.
         */
        fun formatDateWithMonthName(date: String): String {

            try {
                val sourceDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault()
                )
                val serverDateFormat = SimpleDateFormat(
                    "dd MMM yyyy",
                    Locale.getDefault()
                )
                val sdate = sourceDateFormat.parse(date)
                sdate?.let {
                    return serverDateFormat.format(sdate)
                }
            } catch (e: Exception) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Parses with the caller's pattern, then rebuilds the label from separate month, day and
         * year fields. With format yyyy-MM-dd, 2024-03-05 gives 5 Mar 24. The day goes through an
         * Int and so loses its leading zero, unlike in formatDayMonthYear. Any exception is logged
         * and gives an empty string.
         */
        fun formatDayMonthYearFromPattern(
            date: String,
            format: String
        ): String {
            var fomattedDate = ""
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mDayFormat =
                    SimpleDateFormat("dd")
                val mYearFormat =
                    SimpleDateFormat("yy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                val day = mDayFormat.format(mDate)
                val dayNumber =
                    Integer.parseInt(day)
                // MM yields 1..12, while the months array of DateFormatSymbols is zero-based,
                // hence the minus one. Names come from the device locale.
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                // Full month names are cut to their first three characters, so March becomes Mar
                // and May stays May.
                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = dayNumber.toString() + " " + monthString + " " + year
            } catch (ex: Exception) {
                Logger.logInfo("date_to_month_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Short month and two-digit year from a date in the caller's pattern: with yyyy-MM-dd,
         * 2024-03-05 gives Mar 24. The month lookup and three-letter cut work as in
         * formatDayMonthYearFromPattern.
         */
        fun formatDayAndMonthYear(date: String, format: String): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mYearFormat =
                    SimpleDateFormat("yy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$monthString $year"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_month_year_exception: " + ex.message)

            }

            return fomattedDate
        }


        /**
         * Builds the same label as formatDayMonthYearFromPattern, but the day stays a string, so
         * 2024-03-05 10:15:30 gives 05 Mar 24. The default pattern expects a space between date
         * and time.
         */
        fun formatDayMonthYear(date: String, format: String = "yyyy-MM-dd HH:mm:ss"): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mDayFormat =
                    SimpleDateFormat("dd")
                val mYearFormat =
                    SimpleDateFormat("yy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                val day = mDayFormat.format(mDate)
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$day $monthString $year"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_month_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Converts an ISO timestamp to dd MMM yyyy in English: 2024-03-05T10:15:30 gives 05 Mar
         * 2024. Null returns an empty string without parsing.
         */
        fun formatIsoToDayMonthNameYear(dateToParse: String?): String {
            if (dateToParse != null) {
                try {
                    val serverDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.US
                    )
                    val clientDateFormat =
                        SimpleDateFormat("dd MMM yyyy", Locale.US)

                    val date = serverDateFormat.parse(dateToParse)
                    if (date != null) {
                        return clientDateFormat.format(date)
                    }
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }
            }

            return ""
        }

        /**
         * Drops the year as well: 2024-03-05T10:15:30 gives 05 Mar.
         */
        fun formatIsoToDayMonth(dateToParse: String?): String {
            if (dateToParse != null) {
                try {
                    val serverDateFormat = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.US
                    )
                    val clientDateFormat =
                        SimpleDateFormat("dd MMM", Locale.US)

                    val date = serverDateFormat.parse(dateToParse)
                    if (date != null) {
                        return clientDateFormat.format(date)
                    }
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }
            }

            return ""
        }

        /**
         * Does no date parsing: it splits on dashes and reorders the pieces as text, taking the
         * first as month and the second as day, so 03-05-2024 gives 2024/05/03. Fewer than three
         * pieces throw an index error, which is caught and gives an empty string. Pieces after the
         * third are dropped, and the values are never checked.
         */
        fun reorderDateWithSlashes(date: String): String {
            var finalDate: String
            try {

                val dateList = date.split("-".toRegex()).toTypedArray()
                val month = dateList[0]
                val day = dateList[1]
                val year = dateList[2]

                finalDate = "$year/$day/$month"

            } catch (e: Exception) {
                finalDate = ""
                Logger.logInfo("date_to_year_exception: " + e.message)

            }

            return finalDate
        }

        /**
         * Reads the input as UTC and prints the time in the device zone on a 12-hour clock with no
         * AM/PM marker. On UTC+05:30, 2024-03-05T15:30:00 becomes 21:00 and prints as 09:00. The
         * caller's pattern replaces the ISO default, and any exception gives an empty string.
         */
        fun formatUtcTimeWithPattern(
            date: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val inputFormat = SimpleDateFormat(format)
                inputFormat.timeZone = TimeZone.getTimeZone("UTC");

                val mDate = inputFormat.parse(date)
                val mTimeFormat =
                    SimpleDateFormat("hh:mm")

                fomattedDate = mTimeFormat.format(mDate)
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_time_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Applies the same UTC-to-device shift with a 24-hour result: on UTC+05:30, 2024-03-05
         * 15:30:00 gives 21:00. The intraday chart labels come through here.
         */
        fun formatUtcTimeHourMinute(
            date: String,
            format: String = "yyyy-MM-dd HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val inputFormat = SimpleDateFormat(format)
                inputFormat.timeZone = TimeZone.getTimeZone("UTC");

                val mDate = inputFormat.parse(date)
                val mTimeFormat = SimpleDateFormat("HH:mm")

                fomattedDate = mTimeFormat.format(mDate)
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_time_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Returns the four-digit year of a date in the given pattern: with the default pattern,
         * 2024-03-05T10:15:30 gives 2024.
         */
        fun formatYearFromPattern(
            date: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)
                val mDate = mSimpleFormat.parse(date)

                val mYearFormat =
                    SimpleDateFormat("yyyy")

                var year = mYearFormat.format(mDate)
                if (year.contains("00")) year = "20" + year.substring(2, 4)
                fomattedDate = year
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Converts yyyy-MM-dd to dd/MM/yyyy: 2024-03-05 gives 05/03/2024. Null or unparseable
         * input gives an empty string.
         */
        fun formatDateOnlyToSlash(dateToParse: String?): String {
            if (dateToParse != null) {
                try {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

                    val date = inputFormat.parse(dateToParse)
                    if (date != null) {
                        return outputFormat.format(date)
                    }
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }
            }

            return ""
        }

        /**
         * Short month and four-digit year, such as Mar 2024 for 2024-03-05T10:15:30 with the
         * default pattern. The month is looked up and cut to three letters as in
         * formatDayMonthYearFromPattern.
         */
        fun formatMonthNameFullYear(
            date: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mYearFormat =
                    SimpleDateFormat("yyyy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$monthString $year"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_month_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Gives the same Mar 2024 label as formatMonthNameFullYear, but the default pattern has a
         * space instead of T, matching 2024-03-05 10:15:30.
         */
        fun formatMonthNameWithYear(
            date: String,
            format: String = "yyyy-MM-dd HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mYearFormat =
                    SimpleDateFormat("yyyy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$monthString $year"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Formats straight through a dd MMM yy pattern in the device locale, so
         * 2024-03-05T10:15:30 gives 05 Mar 24 without the manual month lookup of the neighbouring
         * methods.
         */
        fun formatDateShortMonthYear(
            date: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val currentDateFormat = SimpleDateFormat(format)
                val mDate = currentDateFormat.parse(date)
                val mTimeFormat =
                    SimpleDateFormat("dd MMM yy")

                fomattedDate = mTimeFormat.format(mDate)
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Short month and two-digit year from a space-separated timestamp: 2024-03-05 10:15:30
         * gives Mar 24. The monthly chart labels use this.
         */
        fun formatMonthNameShortYear(date: String, format: String = "yyyy-MM-dd HH:mm:ss"): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mYearFormat =
                    SimpleDateFormat("yy")
                val mDate = mSimpleFormat.parse(date)

                var year = mYearFormat.format(mDate)
                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString =
                    DateFormatSymbols().months[monthNumber - 1]
                if (year.contains("00")) year = "20" + year.substring(2, 4)

                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$monthString $year"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_year_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Day with leading zero and short month: 2024-03-05 10:15:30 gives 05 Mar. Parse and
         * output both use the device zone, so unlike the intraday labels there is no UTC shift.
         * Any exception, a string that does not match the pattern included, is logged and gives an
         * empty string.
         */
        fun formatDayMonthName(date: String, format: String = "yyyy-MM-dd HH:mm:ss"): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mTimeFormat =
                    SimpleDateFormat("HH:mm")
                val mDayFormat =
                    SimpleDateFormat("dd")

                val mDate = mSimpleFormat.parse(date)


                val day = mDayFormat.format(mDate)

                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString = DateFormatSymbols().months[monthNumber - 1]
                val time = mTimeFormat.format(mDate)
                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$day $monthString"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_date_month_exception: " + ex.message)

            }

            return fomattedDate
        }

        // Chart axis labels. Stock and portfolio points carry "yyyy-MM-dd HH:mm:ss" times.

        /**
         * Time of day, "HH:mm", for intraday points.
         */
        fun formatIntradayLabel(date: String): String = formatUtcTimeHourMinute(date)

        /**
         * Returns the same result as formatIntradayLabel. The input is read as UTC, so labels
         * shift into the device zone: 09:15:00 UTC on a UTC+05:30 device shows 14:45.
         */
        fun formatIntradayTime(date: String): String = formatUtcTimeHourMinute(date)

        /**
         * Day and short month, "05 Mar".
         */
        fun formatDayLabel(date: String): String = formatDayMonthName(date)

        /**
         * formatDayLabel, formatMonthDayLabel, formatDayMonth and formatMonthDay all forward
         * unchanged to formatDayMonthName, so they return the same text.
         */
        fun formatMonthDayLabel(date: String): String = formatDayMonthName(date)

        fun formatDayMonth(date: String): String = formatDayMonthName(date)

        fun formatMonthDay(date: String): String = formatDayMonthName(date)

        /**
         * Short month and two-digit year.
         */
        fun formatMonthYearLabel(date: String): String = formatMonthNameShortYear(date)

        /**
         * Alias of formatMonthYearLabel. The chart timestamp is read with the space-separated
         * default pattern, giving labels such as Mar 24.
         */
        fun formatMonthYear(date: String): String = formatMonthNameShortYear(date)

        /**
         * The pattern is passed explicitly because formatYearFromPattern defaults to the
         * T-separated ISO form, which would not match the chart's space-separated times and would
         * give an empty label.
         */
        fun formatYearLabel(date: String): String = formatYearFromPattern(date, "yyyy-MM-dd HH:mm:ss")

        /**
         * T-separated counterpart of formatDayMonthName: 2024-03-05T10:15:30 gives 05 Mar.
         */
        fun formatDayMonthNameFromPattern(
            date: String,
            format: String = "yyyy-MM-dd'T'HH:mm:ss"
        ): String {
            var fomattedDate: String
            try {
                val mSimpleFormat = SimpleDateFormat(format)

                val mMonthFormat =
                    SimpleDateFormat("MM")
                val mDayFormat =
                    SimpleDateFormat("dd")

                val mDate = mSimpleFormat.parse(date)


                val day = mDayFormat.format(mDate)

                val month = mMonthFormat.format(mDate)
                val monthNumber = Integer.parseInt(month)
                var monthString = DateFormatSymbols().months[monthNumber - 1]
                if (monthString.length > 3) monthString = monthString.substring(0, 3)

                fomattedDate = "$day $monthString"
            } catch (ex: Exception) {
                fomattedDate = ""
                Logger.logInfo("date_to_date_month_exception: " + ex.message)

            }

            return fomattedDate
        }

        /**
         * Converts an ISO timestamp to an English date and 12-hour time: 2024-03-05T15:30:00 gives
         * 05 Mar 2024, 03:30 PM. Both sides use the device zone, so the clock value is not
         * shifted.
         */
        fun formatIsoToDayMonthYearTime(dateToParse: String?): String {
            if (dateToParse != null) {
                try {
                    val inputFormatter = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.US
                    )
                    val outputFormatter =
                        SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.US)

                    val date = inputFormatter.parse(dateToParse)
                    if (date != null) {
                        return outputFormatter.format(date)
                    }
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }
            }

            return ""
        }

        // Returns true unless the second date is after the first; also true when parsing fails.
        fun isSecondDateAfterFirstSlash(stringDate1: String, stringDate2: String): Boolean {
            // Trace: with first 05/03/2024 and second 06/03/2024, after is true, so the result is
            // false; swapped, they give true.
            return try {
                // Lenient parsing rolls bad fields over instead of failing, so 32/01/2024 is read
                // as 01/02/2024. Only text that does not fit the pattern at all reaches the catch.
                val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val firstDate = simpleDateFormat.parse(stringDate1)
                val secondDate = simpleDateFormat.parse(stringDate2)

                // A missing date (a null or failed parse) ends up in the catch: no order to
                // refuse, so the result is false. Because after is strict, equal dates give true.
                val compareResult =
                    if (secondDate != null) secondDate.after(firstDate) else null
                if (compareResult != null) !compareResult else throw NullPointerException()
            } catch (ex: Exception) {
                false
            }

        }

        /**
         * Same as formatIsoToDayMonthYearTime but with no space after the comma: 05 Mar 2024,03:30
         * PM.
         */
        fun formatIsoToDayMonthYearTimeComma(dateToParse: String?): String {
            if (dateToParse != null) {
                try {
                    val inputFormatter = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.US
                    )
                    val outputFormatter =
                        SimpleDateFormat("dd MMM yyyy,hh:mm aa", Locale.US)

                    val date = inputFormatter.parse(dateToParse)
                    if (date != null) {
                        return outputFormatter.format(date)
                    }
                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }
            }

            return ""
        }

        // Returns true unless the second date is after the first; also true when parsing fails.
        fun isSecondDateAfterFirst(stringDate1: String, stringDate2: String): Boolean {
            // Dash-separated version of isSecondDateAfterFirstSlash: 05-03-2024 then 06-03-2024
            // gives false, and equal dates give true.
            return try {
                val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                val firstDate = simpleDateFormat.parse(stringDate1)
                val secondDate = simpleDateFormat.parse(stringDate2)

                val compareResult =
                    if (secondDate != null) secondDate.after(firstDate) else null
                if (compareResult != null) !compareResult else throw NullPointerException()
            } catch (ex: Exception) {
                // A parse failure of either date returns true here, whereas
                // isSecondDateAfterFirstSlash returns false in the same case.
                true
            }

        }

        /**
         * Formats an existing Date with the caller's pattern in the device locale and zone, and a
         * null date gives an empty string. formatTimeOfDay and formatIsoToLongDate pass their
         * parse results through here.
         */
        fun formatDate(date: Date?, dateFormatPattern: String): String {
            return if (date == null) {
                ""
            } else {
                val dateFormat = SimpleDateFormat(dateFormatPattern, Locale.getDefault())
                dateFormat.format(date)
            }
        }

        /**
         * Parses with one caller pattern and formats with another, both in the device locale: from
         * yyyy-MM-dd to dd/MM/yyyy, 2024-03-05 gives 05/03/2024. Every exception inside, an
         * invalid or null pattern included, is printed, logged and turned into an empty string.
         */
        @Throws(ParseException::class)
        fun reformatDate(fromDateFormat: String?, toDateFormat: String?, date: String?): String {
            return try {
                val sdfInputDate = SimpleDateFormat(fromDateFormat, Locale.getDefault())
                val sdfOutputDate = SimpleDateFormat(toDateFormat, Locale.getDefault())
                sdfOutputDate.format(sdfInputDate.parse(date))
            } catch (ex: Exception) {
                ex.printStackTrace()
                LogUtils.instance.logMessage(ex.message)
                ""
            }

        }

        /**
         * Parses a space-separated local timestamp and lets Android's DateUtils phrase its
         * distance from now, such as 5 minutes ago. Null or empty input returns an empty string
         * before any parsing. Only a ParseException is caught.
         */
        fun getRelativeTimeSpan(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val date = dateFormat.parse(dateToParse!!)
                    val outputFormat = SimpleDateFormat("dd MMM HH:mm")

                    if (date != null) {
                        DateUtils.getRelativeTimeSpanString(date.time).toString()
                    } else {
                        outputFormat.format("")
                    }
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }

        /**
         * Gives the same relative phrase for a T-separated timestamp such as 2024-03-05T10:15:30.
         */
        fun getRelativeTimeSpanIso(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    val date = dateFormat.parse(dateToParse!!)
                    val outputFormat = SimpleDateFormat("dd MMM HH:mm")

                    if (date != null) {
                        DateUtils.getRelativeTimeSpanString(date.time).toString()
                    } else {
                        outputFormat.format("")
                    }
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }


        /**
         * Gives the same relative phrase, but the pattern requires milliseconds after a dot, as in
         * 2024-03-05T10:15:30.250.
         */
        fun getRelativeTimeSpanMillis(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    val date = dateFormat.parse(dateToParse!!)
                    val outputFormat = SimpleDateFormat("dd MMM HH:mm")

                    if (date != null) {
                        DateUtils.getRelativeTimeSpanString(date.time).toString()
                    } else {
                        outputFormat.format("")
                    }
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }


        /**
         * Sorts a timestamp into Today, Yesterday or Older by the device's calendar day. The
         * pattern separates milliseconds with a colon, as in 2024-03-05 10:15:30:250. A future
         * date that is not today falls into Older.
         */
        fun getRelativeDayLabel(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                    val date = dateFormat.parse(dateToParse!!)
                    val outputFormat = SimpleDateFormat("dd MMM HH:mm")

                    if (date != null) {
                        when {
                            DateUtils.isToday(date.time) -> "Today"
                            isYesterday(date) -> "Yesterday"

                            else -> "Older"
                        }
                    } else {
                        outputFormat.format("")
                    }
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }

        /**
         * Moves the time forward one day and asks whether that lands today. 23:00 yesterday plus
         * 24 hours is 23:00 today, so it counts; 23:00 two days ago lands on yesterday and does
         * not.
         */
        private fun isYesterday(date: Date): Boolean {
            return DateUtils.isToday(date.time + DateUtils.DAY_IN_MILLIS)
        }

        /**
         * Takes the 24-hour time from the colon-millisecond format that getRelativeDayLabel also
         * reads: 2024-03-05 15:30:10:250 gives 15:30.
         */
        fun formatTimeOfDay(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
                    val date = dateFormat.parse(dateToParse!!)
                    formatDate(date, "HH:mm")
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }


        /**
         * 2024-03-05T10:15:30 gives 05 Mar 2024. Month names follow the device locale because
         * formatDate uses it, even though parsing is pinned to Locale.US.
         */
        fun formatIsoToLongDate(dateToParse: String?): String {
            return try {
                if (TextUtils.isEmpty(dateToParse)) {
                    ""
                } else {
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    val date = dateFormat.parse(dateToParse!!)
                    formatDate(date, "dd MMM yyyy")
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
                ""
            }

        }

        /**
         * Formats the current moment in the device zone. The Z is a quoted literal, so it is
         * printed as a fixed letter rather than taken from the zone.
         */
        fun getCurrentTimestamp(): String {
            val c = Calendar.getInstance()
            val formattedDate = c.time
            // S counts milliseconds, so six S letters zero-pad them to six digits: 123 ms prints
            // as .000123.
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                Locale.getDefault()
            )
            return simpleDateFormat.format(formattedDate)
        }

        // App shell: the current timestamp under the names the screens read it by
        val currentTimestamp: String
            /**
             * The JVM name keeps this getter from clashing with getCurrentTimestamp(), which would
             * otherwise compile to the same method signature. Every read builds a fresh timestamp.
             */
            @JvmName("currentTimestampValue") get() = getCurrentTimestamp()

        /**
         * Another name for the same freshly built value.
         */
        fun getCurrentDateTime(): String = getCurrentTimestamp()

        /**
         * Returns epoch milliseconds for a T-separated timestamp read in the device zone. Null and
         * any exception both give 0.
         */
        fun parseToMillis(transactionTime: String?): Long {
            try {
                if (transactionTime != null) {
                    val date = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        Locale.US
                    ).parse(transactionTime)
                    return date.time
                } else {
                    return 0
                }


            } catch (e: Exception) {
                e.printStackTrace()
                return 0
            }
        }

        /**
         * Reads only a yyyy-MM-dd prefix, so 2024-03-05 and 2024-03-05T10:15:30 both give 05 Mar
         * 2024.
         */
        fun formatIsoToMonthNameDate(dateTime: String): String {
            try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)

                val date = inputFormat.parse(dateTime)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }

        /**
         * Does the reverse of formatIsoToMonthNameDate's output: 05 Mar 2024 gives 05/03/2024.
         * Month abbreviations are read under Locale.US, so they must be English.
         */
        fun formatMonthNameToSlash(dateToParse: String?): String {
            try {
                val inputFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

                val date = inputFormat.parse(dateToParse)
                if (date != null) {
                    return outputFormat.format(date)
                }
            } catch (e: ParseException) {
                LogUtils.instance.logMessage(e.message)
            }

            return ""
        }


        /**
         * Rewrites a 24-hour clock time as 12-hour time with an IST label and a trailing comma:
         * 15:30:00 gives 03:30 PM IST,. Both formats use the device zone, so no conversion from
         * UTC happens; the label is literal text.
         */
        fun formatTimeToIst(utcTimeString: String?): String {
            if (!TextUtils.isEmpty(utcTimeString))
                try {
                    val serverFormat =
                        SimpleDateFormat("HH:mm:ss", Locale.US)


                    val phoneFormat = SimpleDateFormat(
                        "hh:mm a 'IST',",
                        Locale.US
                    )


                    // The let runs only when parse returns a date; otherwise the method falls
                    // through to the empty string.
                    val finalTime = serverFormat.parse(utcTimeString)?.let {
                        phoneFormat.format(
                            it
                        )
                    }

                    if (finalTime != null) return finalTime

                } catch (e: ParseException) {
                    LogUtils.instance.logMessage(e.message)
                }

            return ""
        }
    }
}
