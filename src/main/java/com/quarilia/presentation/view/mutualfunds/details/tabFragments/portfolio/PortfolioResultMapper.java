/*
 * Declares a final class without members, which cannot be subclassed because it is final.
 */
package com.quarilia.presentation.view.mutualfunds.details.tabFragments.portfolio;

public final class PortfolioResultMapper {

}
