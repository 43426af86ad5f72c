/*
 * Shows a quiz result in a full-height bottom sheet, with either a success look or a retry look
 * depending on whether any points were earned. The companion factory has to supply the listener
 * and scores before the sheet is shown, because onViewCreated reads them right away. Once the
 * dialog appears, its show listener stretches the sheet to the screen height and expands it.
 * Clicks report an action string and the sheet to the listener, open LearnAndEarnActivity, or
 * dismiss the dialog.
 */
package com.quarilia.presentation.view.dashboard.learn.quiz

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quarilia.R
import com.quarilia.presentation.view.base.ActivityNavigator
import com.quarilia.presentation.view.base.MessageDialogListener
import com.quarilia.presentation.view.more.LearnAndEarnActivity
import com.quarilia.presentation.view.utils.text.makeViewsGone
import com.quarilia.presentation.view.utils.text.makeViewsVisible
import kotlinx.android.synthetic.main.fragment_leswipequizsuccess_bottom.*
import org.koin.android.ext.android.inject

@Suppress("DEPRECATION")
class QuizResultBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set only through create and cleared in onDetach, so clicks after detaching reach no listener
     * and do nothing.
     */
    private var listener: MessageDialogListener? = null
    private var correctAnswers:Int?=0
    private var totalAnswers:Int?=0
    /**
     * Decides both the layout branch and what the next-lesson button does; any value of zero or
     * less counts as a failed quiz.
     */
    private var points:Int?=0
    /**
     * Strings passed to onMessageSelected: finish comes from the failed-quiz button and preview
     * comes from tapping the answer text.
     */
    private var finishAction:String="finish"
    private var previewAction:String="preview"
    private val koinInjected: ActivityNavigator by inject()

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.GenieManifestoBottomDialogTheme)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_leswipequizsuccess_bottom, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        button_cancel_bottom.setOnClickListener(this)
        btn_nextlesson.setOnClickListener(this)
        text_answer_success.setOnClickListener(this)
        setupShowListener()

        iv_profile.makeViewsVisible()
        iv_profile_fail.makeViewsGone()

        // points is always a non-null Int when set through create. For example, 8 points with 4/5
        // correct keeps the success look and shows "8 Points", while 0 points switches to the "Try
        // again" title and the "Retake Quiz" button.
        if (points!! > 0){

            text_quiz_description.text = "You got $correctAnswers/$totalAnswers answers correct and earned"
            text_points_quiz.text = "$points Points"

        }else {

            generic_layout.setTitleText("Try again")
            iv_profile.makeViewsGone()
            iv_profile_fail.makeViewsVisible()
            iv_profile.setBackgroundResource(R.drawable.ic_genie_speak_alert)
            text_quiz_title_success.text = "Oooooops!"
            text_quiz_title_success.setTextColor(ContextCompat.getColor(requireContext(), R.color.sentiment_negative))
            btn_nextlesson.text = "Retake Quiz"
            btn_nextlesson.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_retake)
            btn_nextlesson.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
            text_quiz_description.text = "You got $correctAnswers/$totalAnswers answers correct and earned"
            text_points_quiz.text = "$points Points"
        }
    }

    private fun setupShowListener() {

        val dialog = this.dialog
        // By onViewCreated the fragment has created its dialog, so it is non-null here; the
        // listener runs once the dialog is shown and its sheet container exists.
        dialog!!.setOnShowListener { dia -> configureBottomSheet(dia as BottomSheetDialog) }
    }

    /**
     * Read again on each access from the hosting activity's default display, in pixels, so it
     * needs an attached activity.
     */
    private val screenHeight: Int get() {

        val displayMetrics = DisplayMetrics()
        (activity as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    private fun configureBottomSheet(dia: BottomSheetDialog) {

        // design_bottom_sheet is the container that BottomSheetDialog wraps the inflated content
        // in.
        val bottomSheet =
            dia.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        // Keeps a downward swipe from hiding the sheet completely.
        behavior.setHideable(false)
        val layoutParams = bottomSheet.layoutParams
        val height = screenHeight
        if (layoutParams != null)
            // A height equal to the full screen, together with STATE_EXPANDED below, makes the
            // sheet open covering the screen instead of at its peek height.
            layoutParams.height = height
        bottomSheet.layoutParams = layoutParams
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.text_answer_success -> listener?.let {
                it.onMessageSelected(previewAction)
                it.onSheetShown(this)
            }
            // With points earned, this opens LearnAndEarnActivity, and CLEAR_TOP drops any
            // activities above an existing instance of it; without points, the listener gets
            // finishAction.
            R.id.btn_nextlesson -> if (points!!>0){
                startActivity(Intent(requireContext(), LearnAndEarnActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }else {
                listener?.let {
                    it.onMessageSelected(finishAction)
                    it.onSheetShown(this)
                }
            }
            R.id.button_cancel_bottom ->{
                dialog?.dismiss()
            }
        }
    }



    companion object {

        /**
         * The scores and listener live only in fields, so the sheet needs to be built here rather
         * than through the bare constructor.
         */
        fun create(listener: MessageDialogListener,correctAnswers:Int,totalAnswers:Int,points:Int) = QuizResultBottomSheet().apply {
            this.listener = listener
            this.correctAnswers = correctAnswers
            this.totalAnswers = totalAnswers
            this.points =points
        }
    }

}
