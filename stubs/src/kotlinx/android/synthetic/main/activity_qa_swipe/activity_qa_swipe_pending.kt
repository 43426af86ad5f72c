// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.activity_qa_swipe

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import com.quarilia.presentation.view.qa.CustomViewPager

val Activity.vp_qa: CustomViewPager get() = findViewById<CustomViewPager>(R.id.vp_qa)!!
val Fragment.vp_qa: CustomViewPager get() = requireView().findViewById<CustomViewPager>(R.id.vp_qa)!!
val Dialog.vp_qa: CustomViewPager get() = findViewById<CustomViewPager>(R.id.vp_qa)!!
