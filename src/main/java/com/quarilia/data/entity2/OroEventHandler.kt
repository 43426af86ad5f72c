package com.quarilia.data.entity2

// Every handler is a no-op.
class OroEventHandler {
    /**
     * Neither handler reads or keeps its argument, so calling them changes nothing.
     */
    fun onSetupEvent(listener: OroSetupListener?) {
    }

    fun onMediaEvent(listener: KycUserRegistrationCheckStatusEntity?) {
    }
}
