/*
 * Names a list of welcome items so a JSON array can parse into one type.
 */
package com.quarilia.data.cloud.response

class WelcomeResponse : ArrayList<WelcomeResponseItem>()
