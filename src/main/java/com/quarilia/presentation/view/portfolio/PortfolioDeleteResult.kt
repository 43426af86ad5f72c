/*
 * Mutable wrapper for a nullable message, published on the view model's delete LiveData.
 */
package com.quarilia.presentation.view.portfolio

class PortfolioDeleteResult(var message: String?) {}
