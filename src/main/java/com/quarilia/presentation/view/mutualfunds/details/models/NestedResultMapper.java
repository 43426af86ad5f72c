/*
 * Declares a final class with no fields or methods, so its instances carry no state.
 */
package com.quarilia.presentation.view.mutualfunds.details.models;

public final class NestedResultMapper {

}
