/*
 * Supplies a fixed list of risk profiles, each pairing a type word with a description and a
 * drawable for display. The type words are the same ones applyRecommendation looks for in the
 * recommended symbol.
 */
package com.quarilia.presentation.view.new_onboarding

import com.quarilia.R

class RiskProfile(val type: String, val name: String, val drawableRes: Int) {
    companion object {
        /**
         * Builds a new list on every call with the same five profiles in this order: Conservative,
         * Moderate, Balanced, Growth, Aggressive.
         */
        fun getProfiles(count: Int): ArrayList<RiskProfile> {
            val profiles = ArrayList<RiskProfile>()
            profiles.add(
                RiskProfile(
                    "Conservative",
                    "Seeking safety of capital, minimal risk and minimum or low returns.",
                    R.drawable.conservative
                )
            )
            profiles.add(RiskProfile("Moderate", "Willing to take small level of risk for potential returns.", R.drawable.moderate))
            profiles.add(
                RiskProfile(
                    "Balanced",
                    "Looking for relatively higher returns with distributed risk within portfolio.", R.drawable.balanced)
            )
            profiles.add(RiskProfile("Growth", " Seeking to maximize returns with medium amount of risk.", R.drawable.growth))
            profiles.add(RiskProfile("Aggressive", "Willing to take significant risks to maximize returns.", R.drawable.aggressive))
            return profiles
        }
    }
}
