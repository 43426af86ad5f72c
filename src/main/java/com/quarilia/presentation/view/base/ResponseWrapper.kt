package com.quarilia.presentation.view.base

/**
 * Defines class types with specific states which are specified during LiveData issue posting
 * Stores the t data to provide the success value required by the caller as well as status
 */
class ResponseWrapper<T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?
) {
    /**
     * Equal when status, data and message all match, so equality depends on the data type's own
     * equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseWrapper<*>) return false
        return status == other.status && data == other.data && message == other.message
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ResponseWrapper(status=$status, data=$data, message=$message)"
    }


    companion object {
        fun <T> loading(data: T? = null):
                ResponseWrapper<T> {
            return ResponseWrapper(ResourceStatus.LOADING, data, null)
        }

        /**
         * When T is nullable, data may be null, as in the cached seeds in BaseViewModel.
         */
        fun <T> success(data: T): ResponseWrapper<T> {
            return ResponseWrapper(ResourceStatus.SUCCESS, data, null)
        }

        /**
         * The message defaults to "". BaseFragment shows nothing for either an empty or a null
         * message.
         */
        fun <T> error(data: T?, message: String? = ""): ResponseWrapper<T> {
            return ResponseWrapper(ResourceStatus.ERROR, data, message)
        }

    }

}
