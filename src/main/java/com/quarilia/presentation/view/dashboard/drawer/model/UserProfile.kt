/*
 * Holds a user's profile. Each constructor parameter defaults to null and is copied into a
 * mutable, nullable property of the same name, so callers can pass any subset by name. The address
 * is a SettingsItemModel rather than a string, age is an Int, and createdAt and updatedAt are Long
 * values.
 */
package com.quarilia.presentation.view.dashboard.drawer.model

class UserProfile(nickname:String? = null, firstName:String? = null, lastName : String? =null, subscribed:Boolean? = null, city:String? = null, address:SettingsItemModel? = null, phone:String? = null,
verified:Boolean? = null, country:String? = null, age:Int? = null, createdAt:Long? = null, zipCode:String? = null, newsletter:Boolean? = null, state:String? = null, gender:String? = null, updatedAt:Long? = null)

{
    var nickname : String? = nickname
    var firstName: String? = firstName
    var lastName: String? = lastName
    var subscribed:Boolean? = subscribed
    var city: String? = city
    var createdAt: Long? = createdAt
    var address: SettingsItemModel? = address
    var phone: String? = phone
    var verified:Boolean? = verified
    var country: String? = country
    var age: Int? = age
    var zipCode: String? = zipCode
    var newsletter: Boolean? = newsletter
    var state: String? = state
    var updatedAt: Long? = updatedAt
    var gender: String? = gender
}
