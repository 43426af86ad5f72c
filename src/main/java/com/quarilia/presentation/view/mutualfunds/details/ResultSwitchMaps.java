/*
 * Declares a final class whose only member is an explicit public no-argument constructor.
 */
package com.quarilia.presentation.view.mutualfunds.details;

public final class ResultSwitchMaps {
    public ResultSwitchMaps() {
    }

}
