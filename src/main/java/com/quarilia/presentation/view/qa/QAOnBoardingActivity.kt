package com.quarilia.presentation.view.qa

/**
 * The onboarding risk-profile questionnaire is the swipe QA screen: opened without a request code
 * after the portfolio setup, it asks the same questions and, once submitted, continues to login.
 */
typealias QAOnBoardingActivity = QASwipeActivity
