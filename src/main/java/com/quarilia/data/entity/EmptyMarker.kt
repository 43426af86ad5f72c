/*
 * Declares an empty class with no state; LosersEntity is a second name for it.
 */
package com.quarilia.data.entity

class EmptyMarker

typealias LosersEntity = EmptyMarker
