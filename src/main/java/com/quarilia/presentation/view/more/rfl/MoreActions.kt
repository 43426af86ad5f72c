/*
 * Declares an action type and a nested callback type whose methods all have empty bodies, so any
 * call, with null or non-null arguments, changes no state and returns nothing.
 */
package com.quarilia.presentation.view.more.rfl

class MoreActions {


    fun onClickAction(callbacks: ActionCallbacks?) {

    }

    fun onMessageAction(message: String?) {

    }


    class ActionCallbacks {

        fun setTitle(s: String?) {

        }

        fun setSubtitle(s: String?) {

        }

        fun setMessage(s: String?) {

        }

        fun setHint(s: String?) {

        }

        fun setLabel(s: String?) {

        }

        fun setErrorText(s: String?) {

        }

        fun setButtonText(s: String?) {

        }

        fun setIconUrl(s: String?) {

        }

        fun setSummary(s: String?) {

        }

        fun setEnabled(enable: Boolean?) {

        }

    }
}
