/*
 * Mutable holder of a user-exists flag, email and panNo, all null by default.
 */
package com.quarilia.data.entity2

data class GetOroUserDetailsEntity(
    var isUserExisting: Boolean? = null,
    var email: String? = null,
    var panNo: String? = null
)
