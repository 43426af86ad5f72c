/*
 * Declares a class with no properties, constructor parameters or methods.
 */
package com.quarilia.data.cloud.response.orowealth.kyc

class UboPanListsResponse
