/*
 * Supplies the Indian states and union territories offered as choices, each wrapped in a State
 * that carries only its display name. getAllStates builds the whole list again from scratch on
 * every call.
 */
package com.quarilia.presentation.view.orowealth_setup.kyc_user_details.option_sheets

class State(val name: String) {
    companion object {
        /**
         * Returns a new ArrayList of 35 entries in alphabetical order, so a caller can sort,
         * filter or remove items without changing the list any other caller gets.
         */
        fun getAllStates(i: Int): ArrayList<State> {
            val states = ArrayList<State>()

            // The order of these add calls becomes the order of the list. A new name has to go in
            // by spelling: "Uttar Pradesh" comes before "Uttarakhand" because the space compares
            // lower than the letter a.
            states.add(State("Andaman & Nicobar"))
            states.add(State("Andhra Pradesh"))
            states.add(State("Assam"))
            states.add(State("Bihar"))
            states.add(State("Chandigarh"))
            states.add(State("Chhattisgarh"))
            states.add(State("Dadra and Nagar Haveli"))
            states.add(State("Daman and Diu"))

            states.add(State("Delhi"))
            states.add(State("Goa"))
            states.add(State("Gujarat"))
            states.add(State("Haryana"))
            states.add(State("Himachal Pradesh"))
            states.add(State("Jammu and Kashmir"))
            states.add(State("Jharkhand"))
            states.add(State("Karnataka"))

            states.add(State("Kerala"))
            states.add(State("Lakshadweep"))
            states.add(State("Madhya Pradesh"))
            states.add(State("Maharashtra"))
            states.add(State("Manipur"))
            states.add(State("Meghalaya"))
            states.add(State("Mizoram"))
            states.add(State("Nagaland"))

            states.add(State("Odisha"))
            states.add(State("Puducherry"))
            states.add(State("Punjab"))
            states.add(State("Rajasthan"))
            states.add(State("Sikkim"))
            states.add(State("Tamil Nadu"))
            states.add(State("Telangana"))
            states.add(State("Tripura"))

            states.add(State("Uttar Pradesh"))
            states.add(State("Uttarakhand"))
            states.add(State("West Bengal"))

            return states
        }
    }
}
