/*
 * Declares twelve listener methods, onEventA through onEventL, each taking one nullable string;
 * OroEventHandler.onSetupEvent accepts an instance of this class.
 */
package com.quarilia.data.entity2

// Every handler is a no-op.
class OroSetupListener {
    fun onEventA(param: String?) {
    }

    fun onEventB(param: String?) {
    }

    fun onEventC(param: String?) {
    }

    fun onEventD(param: String?) {
    }

    fun onEventE(param: String?) {
    }

    fun onEventF(param: String?) {
    }

    fun onEventG(param: String?) {
    }

    fun onEventH(param: String?) {
    }

    fun onEventI(param: String?) {
    }
    fun onEventJ(param: String?) {
    }

    fun onEventK(param: String?) {
    }

    fun onEventL(param: String?) {
    }
}
