/*
 * Declares a final class with no members, so the compiler supplies a public no-argument
 * constructor.
 */
package com.quarilia.presentation.view.mutualfunds.details;

public final class ResultMapper {

}
