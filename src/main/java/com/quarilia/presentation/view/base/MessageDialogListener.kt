package com.quarilia.presentation.view.base

interface MessageDialogListener {
    fun onSheetShown(sheet: com.google.android.material.bottomsheet.b)
    fun onMessageSelected(message: String)
}
