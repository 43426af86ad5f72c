/*
 * Shows the user's stock alerts in a paged list where they can be swiped away after a confirmation
 * dialog or switched on and off one by one, next to a master switch and two category switches.
 * initView sets up the list, scroll paging, switches and LiveData observers, then asks the view
 * model for the saved settings and the first page of alerts. Every server reply comes back through
 * an observer that updates the adapter, the switches or the stored preference. The flags
 * initialSyncDone and isInitialLoad tell switch listeners whether a change came from code rather
 * than the user, so that change is not sent back as a user action.
 */
package com.quarilia.presentation.view.dashboard.drawer

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarilia.R
import com.quarilia.ViewIds
import com.quarilia.data.cloud.request.GetStockAlertRequest
import com.quarilia.data.cloud.request.NotificationSettingRequest
import com.quarilia.data.cloud.request.stocks.ToggleStockAlertRequest
import com.quarilia.presentation.view.base.BaseActivity
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.drawer.adapter.AlertSettingsAdapter
import com.quarilia.presentation.view.dashboard.drawer.model.UserProfile
import com.quarilia.presentation.view.stocks.alert.StockAlertMessage
import com.quarilia.presentation.view.stocks.alert.StockAlertTag
import com.quarilia.presentation.view.utils.Logger
import com.quarilia.presentation.view.utils.SwipeDeleteCallback
import com.quarilia.presentation.view.utils.text.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlertNotificationSettingActivity : BaseActivity<StockAlertNotificationViewModel>(), AlertSettingsAdapter.ItemToggleListener {

    /**
     * Null until setupRecyclerView runs from initView; the many non-null assertions below rely on
     * that order.
     */
    private var adapter: AlertSettingsAdapter? = null
    /**
     * Set by syncTypeAllSwitch just before it changes the master switch from code. The switch
     * listener then only saves the USER_ALERTS setting instead of toggling every alert, and clears
     * the flag again.
     */
    var initialSyncDone = false
    /**
     * Page index for the next fetch; it grows by one on each non-null favourite-alerts reply.
     */
    var pageNumber = 0
    /**
     * Id of the most recently toggled row, read when the toggle confirmation arrives so that this
     * row is the one flipped.
     */
    var lastAlertId = ""
        private set
    /**
     * Stays true until the first non-null settings reply fills the category switches; until then
     * their listeners send nothing.
     */
    private var isInitialLoad = true

    companion object Launcher{
        fun createIntent(context: Context): Intent {
            return Intent(context, AlertNotificationSettingActivity::class.java)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_alert_notification_settings
    }

    private fun setupRecyclerView() {

        val alertArrayList = ArrayList<UserProfile>()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).layoutManager = layoutManager
        adapter = AlertSettingsAdapter(this,this)
        findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).adapter = adapter
        findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).setHasFixedSize(true)
        // Swipe handler that confirms deletion, caps how far a row is drawn, and turns off drag
        // reordering.
        val swipeHandler = object : SwipeDeleteCallback(this) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The position is captured now and reused by all the dialog callbacks below.
                val position = viewHolder.adapterPosition
                Logger.logInfo("POSITION - $position")

                // The dialog style follows the stored theme name; any value other than the two
                // named themes gets the Game style.
                val builder: AlertDialog.Builder = if (preferenceHelper.themeName=="DarkTheme") {
                    AlertDialog.Builder(context,R.style.AlertDialogStyleDark)
                } else if (preferenceHelper.themeName=="LightTheme") {
                    AlertDialog.Builder(context,R.style.AlertDialogStyleLight)
                } else {
                    AlertDialog.Builder(context,R.style.AlertDialogStyleGame)
                }
                builder.setMessage("Are you sure you want to delete it?")
                builder.setPositiveButton("Delete") { dialog, which ->
                    dialog.dismiss()
                    findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).verticalScrollbarPosition = position
                    // The server delete runs only when lastName is non-null and passes it as the
                    // id, but the row is removed locally either way.
                    if (adapter!!.getItem(position).lastName != null) {
                        viewModel.deleteStockAlert(adapter!!.getItem(position).lastName!!)
                    }
                    adapter!!.removeItem(position)
                    findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).adapter?.notifyItemRemoved(position)
                    // After the removal, the row that moved up into this position is redrawn.
                    adapter!!.notifyItemChanged(position)
                }

                // ItemTouchHelper leaves a swiped row drawn out of place, so cancelling redraws it
                // back in place.
                builder.setNegativeButton("Cancel") { _, _ ->
                    adapter!!.notifyItemChanged(position)
                }

                val mDialog = builder.create()
                // Outside taps cannot dismiss the dialog; a back-button cancel also redraws the
                // row.
                mDialog.setCanceledOnTouchOutside(false)
                mDialog.setOnCancelListener {
                    adapter!!.notifyItemChanged(position)
                }
                mDialog.show()
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                // dX is capped at 100, so a 250px drag is drawn as 100, while negative (leftward)
                // offsets pass through unchanged.
                super.onChildDraw(
                    c,
                    recyclerView,
                    viewHolder,
                    if (dX >= 100f) 100f else dX,
                    dY,
                    actionState,
                    isCurrentlyActive
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {

                // Returning false means items can never be moved by dragging.
                return false
            }

        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings))
    }

    fun setAlertList(alertList: ArrayList<UserProfile>) {
        // The list itself is not stored here.
    }

    /**
     * The switch is set from the stored preference before this listener is attached. User changes
     * both toggle every alert to the new state and save the USER_ALERTS setting without inform.
     */
    private fun setupTypeAllSwitch() {
        findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked = preferenceHelper.isAllAlertsEnabled
        findViewById<SwitchCompat>(ViewIds.switch_type_all).setOnCheckedChangeListener { _, isChecked ->
            if (!initialSyncDone) {
                if (isChecked) {
                    viewModel.toggleAllStockAlerts(ToggleStockAlertRequest(null, null, true, preferenceHelper.userId))
                    viewModel.setAlertSetting(NotificationSettingRequest("USER_ALERTS",isChecked,preferenceHelper.userId.toInt()),inform = false)
                } else {
                    viewModel.toggleAllStockAlerts(ToggleStockAlertRequest(null, null, false, preferenceHelper.userId))
                    viewModel.setAlertSetting(NotificationSettingRequest("USER_ALERTS",isChecked,preferenceHelper.userId.toInt()),inform = false)
                }
            } else {
                // This change came from syncTypeAllSwitch, so only the setting is saved and the
                // flag is cleared for the next user change.
                initialSyncDone = false
                viewModel.setAlertSetting(NotificationSettingRequest("USER_ALERTS",isChecked,preferenceHelper.userId.toInt()),inform = false)
            }
        }
    }

    /**
     * Category switches save their setting with inform = true, but only once the initial settings
     * have been applied.
     */
    private fun setupTypeSwitches() {
        findViewById<SwitchCompat>(ViewIds.switch_alerts).setOnCheckedChangeListener { _, isChecked ->
            if (!isInitialLoad) {
                viewModel.setAlertSetting(NotificationSettingRequest("GENIE_ALERTS", isChecked, preferenceHelper.userId.toInt()), inform = true)
            }
        }
        findViewById<SwitchCompat>(ViewIds.switch_news).setOnCheckedChangeListener { _, isChecked ->
            if (!isInitialLoad) {
                viewModel.setAlertSetting(NotificationSettingRequest("NEWS_ALERTS", isChecked, preferenceHelper.userId.toInt()), inform = true)
            }
        }
    }

    /**
     * Keeps the master switch in line with the rows. For example, with one checked row and the
     * switch off, the flag becomes true, and setting isChecked to true fires the listener, which
     * only saves the setting. If the switch is already on, setting it again fires nothing, so the
     * flag is left false.
     */
    private fun syncTypeAllSwitch(){
        if (adapter!!.countChecked()>0){
            initialSyncDone = !findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked
            findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked = true
            preferenceHelper.saveAllAlertsEnabled(findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked)
        }else if(adapter!!.countChecked()==0){
            initialSyncDone = findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked
            findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked = false
            preferenceHelper.saveAllAlertsEnabled(findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked)
        }
    }


    /**
     * The adapter must exist before the scroll listener and observers use it, and the observers
     * are registered before the first fetches so no reply is missed.
     */
    override fun initView() {
        hideActionBar()
        setupRecyclerView()
        findViewById<RecyclerView>(ViewIds.recycler_view_alerts_settings).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The next page of 20 is requested only on a downward scroll that has reached the
                // bottom, where canScrollVertically(1) is false.
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        viewModel.fetchStockAlerts(GetStockAlertRequest(pageNumber, 20, preferenceHelper.userId.toLong()))
                    }
                }
            }
        })
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener {
            onBackPressed()
        }
        setupTypeSwitches()
        observeResponse()
        // Nothing is fetched when there is no user id; the id is parsed as a number for both
        // requests.
        if (!TextUtils.isEmpty(preferenceHelper.userId)) {
            viewModel.fetchAlertSettings(preferenceHelper.userId.toInt())
        viewModel.fetchStockAlerts(GetStockAlertRequest(pageNumber,20, preferenceHelper.userId.toLong()))
        }
    }

    /**
     * The row itself is not changed here; it is flipped when the toggle status reply arrives,
     * using lastAlertId.
     */
    override fun onItemToggled(alertId: String, enabled: Boolean) {
        super.onItemToggled(alertId, enabled)
        Logger.logInfo("Id : $alertId")
        Logger.logInfo("Status : $enabled")
        viewModel.toggleStockAlert(ToggleStockAlertRequest(alertId, enabled, null, preferenceHelper.userId))
        lastAlertId = alertId
    }

    fun observeResponse() {
        // Each non-null page reply advances pageNumber, passes the data to the adapter, and sets
        // up the master switch again from the preference.
        viewModel.getFavouriteAlertsLiveData().observe(this) { response ->
            if (response.data != null) {
                pageNumber++
                setAlertList(response.data as ArrayList<UserProfile>)
                adapter?.setItems(response.data)
                setupTypeAllSwitch()
            }
        }
        // This reply replaces the whole list: the adapter is cleared and refilled on the main
        // dispatcher.
        viewModel.alertListLiveData.observe(this) { response ->
            if (response.data != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    setAlertList(response.data as ArrayList<UserProfile>)
                    adapter?.clearItems()
                    adapter?.setItems(response.data)
                }

            }
        }
        viewModel.getDeleteStockAlertStatusLiveData().observe(this) { response ->
            val message = response.data?.message
            if (!TextUtils.isEmpty(message)) {
                ViewUtils.showLongToast(this, message!!)
            }
        }
        // A non-empty tag confirms toggle-all, so every row is set to the master switch state and
        // that state is stored.
        viewModel.getToggleAllStatusLiveData().observe(this) { response ->
            val message = response.data?.tag
            if (!TextUtils.isEmpty(message)) {
                    ViewUtils.showLongToast(this, message!!)
                adapter?.setAllChecked(findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked)
                preferenceHelper.saveAllAlertsEnabled(findViewById<SwitchCompat>(ViewIds.switch_type_all).isChecked)
            }
        }
        // A non-empty tag confirms the single toggle, so the last toggled row is flipped and the
        // master switch is synced with it.
        viewModel.getToggleStockStatusLiveData().observe(this) { response ->
            val message = response.data?.tag
            if (!TextUtils.isEmpty(message)) {
                ViewUtils.showLongToast(this, message!!)
                adapter?.toggleItemById(lastAlertId)
                syncTypeAllSwitch()
            }
        }
        // Settings are applied only once. Later replies are ignored, and from then on the category
        // listeners send user changes.
        viewModel.getSettingsStatusLiveData().observe(this) { response ->
            if (isInitialLoad && response.data != null) {
                response.data!!.forEach { item ->
                    when (item.title) {
                        "GENIE_ALERTS" -> {
                            findViewById<SwitchCompat>(ViewIds.switch_alerts).isChecked = item.enabled ?: false
                        }
                        "NEWS_ALERTS" -> {
                            findViewById<SwitchCompat>(ViewIds.switch_news).isChecked = item.enabled ?: false
                        }
                        // "USER_ALERTS" handled by the typeAll switch, ignored here
                    }
                }
                isInitialLoad = false
            }
        }

        // Shows the server message after a category or master setting is saved.
        viewModel.setSettingLiveData.observe(this) { response ->
            val message = response.data?.message
            if (!TextUtils.isEmpty(message)) {
                ViewUtils.showLongToast(this, message!!)
            }
        }


    }

}
