// Stand-in for Kotlin Android Extensions' synthetic view properties (the compiler plugin doesn't run under Maven).
package kotlinx.android.synthetic.main.item_genie_sector_data.view

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R

val View.image_dropdown_asset: ImageView get() = findViewById<ImageView>(R.id.image_dropdown_asset)!!
val View.recycler_genie_subsector_list: RecyclerView get() = findViewById<RecyclerView>(R.id.recycler_genie_subsector_list)!!
val View.rl_card_container_card_sector_data: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_card_container_card_sector_data)!!
val View.rl_yellow_container_card_sector_data: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rl_yellow_container_card_sector_data)!!
val View.text_add: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_add)!!
val View.text_sector_data_allocation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_sector_data_allocation)!!
val View.text_sector_data_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_sector_data_name)!!
val View.text_yellow_sector_data_allocation: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_yellow_sector_data_allocation)!!
val View.text_yellow_sector_data_name: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.text_yellow_sector_data_name)!!
