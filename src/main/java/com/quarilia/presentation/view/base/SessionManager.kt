package com.quarilia.presentation.view.base

/**
 * Session holder that BaseActivity injects; no screen reads a member of it yet.
 */
class SessionManager
