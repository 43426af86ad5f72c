/*
 * Collects a birth date through three two-character text fields or a date picker, checks it,
 * stores it in preferences and moves on to the portfolio setup screen. Typing two characters in
 * the day or month field moves focus to the next field. The submit handler first checks the year
 * against a 16-to-99 window. When day and month are filled, it validates the full date before
 * computing the age; with day or month blank, it derives the age from the year alone. The
 * edit_avatar argument is carried unchanged into the next destination.
 */
package com.quarilia.presentation.view.profile.age

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseFragment
import com.quarilia.presentation.view.utils.DatePickerHelper
import com.quarilia.presentation.view.utils.ThemeDateUtils
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton
import de.hdodenhof.circleimageview.CircleImageView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SelectAgeFragment : BaseFragment<AgeViewModel>() {
    /**
     * Set only by the date picker callback; the submit handler computes and saves its own local
     * age instead.
     */
    private var age: Int = 0
    /**
     * Birth year parsed on submit; it stays -1 until then.
     */
    private var birthYear = -1
    /**
     * Copied from the edit_avatar argument when present, otherwise 0, and passed on in the
     * navigation bundle.
     */
    private var editAvatar = 0


    override fun getLayoutId(): Int = R.layout.fragment_select_age

    /**
     * Returns true only when value parses with format and formats back to the identical text,
     * under either Locale.US or the default locale. SimpleDateFormat is lenient by default, so day
     * 31 of month 02 rolls over into March and formats differently, which makes the check reject
     * it. A ParseException leaves date null and also gives false.
     */
    fun isValidDate(format: String?, value: String): Boolean {
        var date: Date? = null
        try {
            val sdf = SimpleDateFormat(format, Locale.US)
            date = sdf.parse(value)
            // A lenient parse may roll the date over, so the text must round-trip unchanged
            if (value != sdf.format(date) && value != SimpleDateFormat(format).format(date)) {
                date = null
            }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        return date != null
    }

    /**
     * The argument is treated as a birth year: the result is true when the current year minus it
     * lies from 16 to 99 inclusive. A year 16 years back passes, and one 15 years back fails.
     */
    fun isAgeInRange(age: Int): Boolean {
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        return (currentYear - age >= 16 && currentYear - age <= 99)
    }


    fun setAge(age: Int) {
        this.age = age
    }

    override fun initView() {

        viewModel.getScreenName()
        hideActivityProgress()
        // The greeting is replaced only when a stored user name exists; capitalize upper-cases its
        // first letter.
        val name = preferenceHelper.getUserName("").toString().capitalize()
        if (name.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.text_user_name).text = "Hello $name"
        }
        // Tapping tvSignupLater opens the date picker, which fills all three date fields.
        requireView().findViewById<AppCompatTextView>(R.id.tvSignupLater).setOnClickListener {
            showDatePicker()
        }


        // A stored image is loaded with the bundled avatar as its placeholder; when none is
        // stored, the bundled avatar is loaded directly.
        if (!TextUtils.isEmpty(preferenceHelper.getUserImage("").toString())) {
            (Glide.with(this).asBitmap().placeholder(R.drawable.ic_avatar_1) as RequestBuilder<*>)
                .load(preferenceHelper.getUserImage(""))
                .into(requireView().findViewById<CircleImageView>(R.id.ivAvatar))

        } else {
            Glide.with(this).asBitmap().load(R.drawable.ic_avatar_1)
                .into(requireView().findViewById<CircleImageView>(R.id.ivAvatar))
        }


        requireView().findViewById<AppCompatEditText>(R.id.ed_select_date).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Once the day field holds two characters, focus moves to the month field, so a date
            // can be typed without tapping each box.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length == 2) {
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_date).clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).isCursorVisible = true
                    }
                }
            }
        })

        requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The same auto-advance runs from month to year after two characters; the year field
            // has no watcher.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length == 2) {
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).clearFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_year).requestFocus()
                        requireView().findViewById<AppCompatEditText>(R.id.ed_select_year).isCursorVisible = true
                    }
                }
            }
        })


        // arguments is checked first because requireArguments throws when the fragment has none.
        if (arguments != null){
            if (requireArguments().containsKey("edit_avatar")) {
                editAvatar = requireArguments().getInt("edit_avatar")
            }
        }

        requireView().findViewById<QuariLiaButton>(R.id.sumbitDoB).setOnClickListener {
            // etDOBYear holds the day field's text, etDOBMonth the month field's text and
            // etDOBDate the year field's text.
            val etDOBYear = requireView().findViewById<AppCompatEditText>(R.id.ed_select_date).text.toString()
            val etDOBMonth = requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).text.toString()
            val etDOBDate = requireView().findViewById<AppCompatEditText>(R.id.ed_select_year).text.toString()
            // The year check comes first. A blank year shows no message, and a year outside the
            // window picks its message by side: a year 10 years back reports the minimum of 16.
            if (TextUtils.isEmpty(etDOBDate) || !isAgeInRange(etDOBDate.toInt())) {
                if (!TextUtils.isEmpty(etDOBDate)) {
                    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                    if (currentYear - etDOBDate.toInt() < 16) {
                        showMessage("Minimum age should be 16", it)
                    } else if (currentYear - etDOBDate.toInt() > 99) {
                        showMessage("Age should be less than or equal to 99", it)
                    }
                }


            } else if (!TextUtils.isEmpty(etDOBYear) && !TextUtils.isEmpty(etDOBMonth)) {
                // With day and month present, single digits get a leading zero so the text can
                // round-trip through dd/MM/yyyy; day "5" and month "3" become "05/03/" followed by
                // the year.
                var day = requireView().findViewById<AppCompatEditText>(R.id.ed_select_date).text.toString()
                day = padDay(day)
                var month = requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).text.toString()
                month = padMonth(month)

                if (isValidDate("dd/MM/yyyy", "$day/$month/$etDOBDate")) {
                    birthYear = etDOBDate.toInt()

                    // In this branch day and month are non-empty, so the age comes from
                    // ThemeDateUtils.calculateAge, given year, month and day in that order.
                    val age = if (etDOBYear.isEmpty()) {
                        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                        currentYear - birthYear
                    } else if (etDOBMonth.isEmpty()) {
                        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                        currentYear - birthYear
                    } else {
                        birthYear = etDOBDate.toInt()
                        ThemeDateUtils.calculateAge(etDOBDate.toInt(), etDOBMonth.toInt(), etDOBYear.toInt())
                    }
                    // The computed age is checked again, because the year window only bounds the
                    // current year minus the birth year.
                    if (age < 16) {
                        showMessage("Minimum age should be 16", it)
                        return@setOnClickListener
                    }
                    // Preferences receive the age plus the raw, unpadded field texts for day,
                    // month and year.
                    preferenceHelper.saveAge(age)
                    preferenceHelper.saveDate(etDOBYear)
                    preferenceHelper.saveMonth(etDOBMonth)
                    preferenceHelper.saveYear(etDOBDate)

                    val bundle = bundleOf("edit_avatar" to getEditAvatar())

                    findNavController().navigate(R.id.action_navigation_select_age_fragment_to_navigation_setup_portfolio_fragment, bundle)
                } else {
                    showMessage("Select proper birth date", it)
                }
            } else {
                // Reached when the year is in range but day or month is blank. The age is then the
                // current year minus the birth year, so someone born 30 years ago gets 30. No
                // further minimum check is made here, since the year window already bounds it at
                // 16 or more.
                birthYear = etDOBDate.toInt()
                val age = if (etDOBYear.isEmpty()) {
                    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                    currentYear - birthYear
                } else if (etDOBMonth.isEmpty()) {
                    val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
                    currentYear - birthYear
                } else {
                    birthYear = etDOBDate.toInt()
                    ThemeDateUtils.calculateAge(etDOBDate.toInt(), etDOBMonth.toInt(), etDOBYear.toInt())
                }
                preferenceHelper.saveAge(age)
                preferenceHelper.saveDate(etDOBYear)
                preferenceHelper.saveMonth(etDOBMonth)
                preferenceHelper.saveYear(etDOBDate)
                val bundle = bundleOf("edit_avatar" to getEditAvatar())
                findNavController().navigate(R.id.action_navigation_select_age_fragment_to_navigation_setup_portfolio_fragment, bundle)
            }
        }
    }

    fun getEditAvatar(): Int{
        return editAvatar
    }


    fun getAge(): Int {
        return age
    }

    private fun showDatePicker() {
        // Opens a picker whose callback writes day, month and year into the three fields and saves
        // an age from ThemeDateUtils.yearsBetween. The max date passed is today shifted by -16
        // years through addYears.
        DatePickerHelper(activity) { date ->
            val sdf = SimpleDateFormat(DatePickerHelper.localizedPattern("dd/MM/yyyy"), Locale.getDefault())
            val dateFormat = sdf.format(date.calendar.time)
            // The formatted date is split on slashes, and its parts are read as day, month and
            // year by position.
            val day = dateFormat.split("/".toRegex()).toTypedArray()
            val pickerDay = day[0]
            val pickerMonth = day[1]
            val pickerYear = day[2]
            requireView().findViewById<AppCompatEditText>(R.id.ed_select_date).setText(pickerDay)
            requireView().findViewById<AppCompatEditText>(R.id.ed_select_month).setText(pickerMonth)
            requireView().findViewById<AppCompatEditText>(R.id.ed_select_year).setText(pickerYear)
            val age = ThemeDateUtils.yearsBetween(pickerYear.toInt(), pickerMonth.toInt(), pickerDay.toInt())
            setAge(age)
            preferenceHelper.saveAge(getAge())
        }.showWithMaxDate(DatePickerHelper.addYears(Date(), -16).time)
    }

    /**
     * Any length other than two gets one leading zero, so "7" becomes "07"; padMonth follows the
     * same rule.
     */
    fun padDay(day: String): String {
        return if (day.length != 2) {
            "0" + day
        } else {
            day
        }
    }

    fun padMonth(month: String): String {
        return if (month.length != 2) {
            "0" + month
        } else {
            month
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
