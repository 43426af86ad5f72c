/*
 * Declares a final class whose sole member is an explicit public no-argument constructor.
 */
package com.quarilia.presentation.view.mutualfunds.sell;

final public class SellResultSwitchMaps {
    public SellResultSwitchMaps() {
    }

}
