/*
 * Gives a list response its own type as a plain ArrayList of glossary items.
 */
package com.quarilia.data.cloud.response.lms

class GetGlossarySearchListResponse : ArrayList<GetGlossarySearchListResponseItem>()
