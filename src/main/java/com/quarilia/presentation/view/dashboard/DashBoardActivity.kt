package com.quarilia.presentation.view.dashboard

import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Observer
import com.quarilia.presentation.view.base.ResourceStatus
import com.quarilia.presentation.view.base.ResponseWrapper
import com.quarilia.presentation.view.dashboard.news.NewsCategoryModel
import com.quarilia.presentation.view.service.RegisterSnsTokenModel
import com.quarilia.presentation.view.utils.Logger

open class DashBoardActivity {

    object DeviceTokenObserver: Observer<ResponseWrapper<RegisterSnsTokenModel>> {
        override fun onChanged(data: ResponseWrapper<RegisterSnsTokenModel>?) {
            // A null emission throws here, and only SUCCESS is logged; every other status is
            // dropped.
            when(data!!.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("Device Token ${data.data?.message}")
                }
                else->{}
            }
        }
    }

    object StatusObserver : Observer<ResponseWrapper<DashBoardText>> {
        override fun onChanged(data: ResponseWrapper<DashBoardText>?) {
            when(data!!.status) {
                ResourceStatus.SUCCESS -> {
                    Logger.logInfo("${data.data?.text}")
                }
                else->{}
            }
        }
    }

    object NewsObserver : Observer<ResponseWrapper<List<NewsCategoryModel>>> {
        override fun onChanged(data: ResponseWrapper<List<NewsCategoryModel>>?) {
        }
    }


    /**
     * The event goes to the view's own handler, but true is always returned, so it counts as
     * consumed whatever the view did.
     */
    object TouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v!!.onTouchEvent(event)
            return true
        }
    }
}
