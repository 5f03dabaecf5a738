package ru.calrerel.dbosme.appeal.navigation

/**
 * Screens the letters host opens for its nested screens through AppealOnNavigationListener.
 */
enum class AppealNavigationType {
    APPEAL_RESULT,
    REFERENCES,
    REFERENCES_SMS,
    PDF_PRINT_FORM,
    WEB,
}
