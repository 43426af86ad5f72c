/*
 * Names a list of GetAllQuestAnsItem questions as one response type.
 */
package com.quarilia.data.cloud.response.onboarding.qa

class GetAllQuestAnsResponse : ArrayList<GetAllQuestAnsItem>()
