/*
 * Pairs an FAQ entry with a nullable, mutable flag saying whether its row is expanded.
 */
package com.quarilia.presentation.view.dashboard.portfolio.geniepoints

data class GeniePointsFaqsAdapterModel(val faqsModel: FaqsModel, var isExpanded: Boolean?)
