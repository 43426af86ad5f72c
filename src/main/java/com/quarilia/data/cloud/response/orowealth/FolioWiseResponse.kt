/*
 * Top level of the folio-wise reply: copies success and both error fields, error and err, into a
 * FolioWiseEntity and nests the converted FolioData beneath it.
 */
package com.quarilia.data.cloud.response.orowealth

import com.quarilia.data.portfolio.FolioWiseEntity

data class FolioWiseResponse(
    val success: Boolean = false,
    val error: String? = null,
    val err: String? = null,
    val data: FolioData? = null
) {
    fun toEntity(): FolioWiseEntity {
        val folio = FolioWiseEntity()
        folio.setSuccess(success)
        folio.setError(error)
        folio.setErr(err)
        // Missing data gives a null data slot rather than an empty entity.
        folio.setData(if (data != null) data.toEntity() else null)
        return folio
    }
}
