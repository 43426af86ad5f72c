/*
 * A mutable box for one nullable string that starts as null.
 */
package com.quarilia.data.entity

class ValueHolder {
    var value: String? = null
}
