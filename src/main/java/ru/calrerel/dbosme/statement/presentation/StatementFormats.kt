/*
 * Statement formats, each paired with a description string such as "XLSX".
 */
package ru.calrerel.dbosme.statement.presentation

enum class StatementFormats(val description: String) {
    FORMAT_NONE("NONE"),
    FORMAT_1C("ONEC"),
    FORMAT_EXCEL("XLSX"),
    FORMAT_PDF("PDF"),
    FORMAT_CSV("CSV")
}
