// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.layout_lequiz

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.quarilia.R
import com.quarilia.presentation.view.qa.CustomViewPager

val Activity.vp_le: CustomViewPager get() = findViewById<CustomViewPager>(R.id.vp_le)!!
val Fragment.vp_le: CustomViewPager get() = requireView().findViewById<CustomViewPager>(R.id.vp_le)!!
val Dialog.vp_le: CustomViewPager get() = findViewById<CustomViewPager>(R.id.vp_le)!!
