/*
 * Lets the user pick one of three gender options from a snapping carousel and returns the choice
 * to the caller. The carousel binds each position to the matching entry in options. Save puts that
 * entry's name under "Orientation" with RESULT_OK and finishes, while the back icon leaves without
 * setting a result.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.jama.carouselview.CarouselView
import com.jama.carouselview.CarouselViewListener
import com.jama.carouselview.enums.OffsetType
import com.quarilia.R
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.BaseViewModel
import com.quarilia.presentation.view.utils.customUI.QuariLiaButton

class OrientationActivity : BaseActivity<BaseViewModel>() {
    /**
     * name is both the caption and the value returned to the caller.
     */
    class GenderOption(val name: String, val avatarResId: Int)

    /**
     * The order here is the carousel order, and the position returned by getCurrentItem indexes
     * this list. All three options share the same avatar drawable.
     */
    private val options = arrayListOf(
        GenderOption("Male", R.drawable.ic_avatar_1),
        GenderOption("Female", R.drawable.ic_avatar_1),
        GenderOption("Other", R.drawable.ic_avatar_1)
    )

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, OrientationActivity::class.java)
        }
    }

    override fun initView() {
        hideActionBar()

        findViewById<CarouselView>(R.id.carousel_orientation)
            .apply {
                // The item count comes from options, so positions in onBindView stay within 0..2.
                this.size = options.size
                setResource(R.layout.carousel_item)
                autoPlay = false
                spacing = 10
                enableSnapping(true)
                carouselOffset = OffsetType.CENTER
                setCarouselViewListener(object : CarouselViewListener {
                    override fun onBindView(view: View, position: Int) {
                        val carouselImageView = view.findViewById<ImageView>(R.id.image_carousel)
                        val carouselTextView = view.findViewById<TextView>(R.id.text_carousel)
                        carouselTextView.text = options[position].name
                        // Glide is bound to the carousel view, so the load follows that view's
                        // lifecycle.
                        Glide.with(this@apply).asBitmap().placeholder(R.drawable.ic_avatar_1)
                            .load(options[position].avatarResId)
                            .into(carouselImageView)
                    }
                })
            }.show()


        findViewById<QuariLiaButton>(R.id.bt_save).setOnClickListener {
            val intent = Intent()
            intent.putExtra("Orientation", options[findViewById<CarouselView>(R.id.carousel_orientation).getCurrentItem()].name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        findViewById<AppCompatImageView>(R.id.iv_gender_back).setOnClickListener {
            // Without setResult, the caller receives RESULT_CANCELED and no extra.
            onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_orientation
    }
}
