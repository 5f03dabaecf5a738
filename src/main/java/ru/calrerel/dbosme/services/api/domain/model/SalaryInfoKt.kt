/*
 * Converts SalaryInfo items to SalaryEntity, using custNumber as the employee count, else the
 * account list size, else 0; for example, null custNumber with 3 accounts gives 3.
 */
@file:JvmName("SalaryInfoKt")

package ru.calrerel.dbosme.services.api.domain.model

fun List<SalaryInfo>.mapToPresentation(): List<SalaryEntity> {
    return map { salaryInfo ->
        SalaryEntity(
            regNum = salaryInfo.regNum,
            employees = salaryInfo.custNumber ?: salaryInfo.accountInfo?.size ?: 0,
            accountInfo = salaryInfo.accountInfo?.map {
                AccountInfoEntity(type = it.type, number = it.number)
            } ?: emptyList()
        )
    }
}
