/*
 * Declares a final class with no members, constructed only through the implicit public no-argument
 * constructor.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio;

public final class PortfolioSuccessMapper {
}
