/*
 * Declares a final class with no members that cannot be extended and holds no state.
 */
package com.quarilia.presentation.view.mutualfunds.sell.result;

public final class SellResultMapper {
}
