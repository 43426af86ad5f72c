/*
 * Five sentiment levels whose toString returns a display label instead of the constant name.
 * Declaration order starts at NEUTRAL and alternates signs, so ordinal does not rank sentiment.
 */
package com.quarilia.presentation.view.stocks.details.summary

enum class SentimentLevel(){

    NEUTRAL{
        override fun toString() = "Neutral"
    },

    MODERATELY_NEGATIVE{
        override fun toString() = "Moderately Negative"

    },

    MODERATELY_POSITIVE{
        override fun toString() = "Moderately Positive"
    },

    EXTREMELY_NEGATIVE{
        override fun toString() = "Extremely Negative"
    },

    EXTREMELY_POSITIVE{
        override fun toString() = "Extremely Positive"
    }

}
