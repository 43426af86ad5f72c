/*
 * A category shown by CategoryAdapter. Its id is accepted but not stored.
 */
package com.quarilia.presentation.view.dashboard.news

class NewsCategoryModel(id: String, name: String) {

    val name: String = name
}
