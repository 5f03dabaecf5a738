/*
 * Builds the service tiles shown to the user in two ways: from a server catalogue (getServices),
 * or by probing single backend checks (getServicesLegacy and the two single-service getters).
 * Feature toggles, read through the keys in the companion object, decide which service types may
 * appear. The legacy path takes titles and descriptions from string resources. getServices maps
 * each catalogue item, filters out items by toggle and unknown type, and then removes the
 * overlapping SBP entry. The legacy list builder ignores repository errors for each service on its
 * own, while getSbpService and getPayrollProjectService let those errors reach the caller. No
 * state is kept between calls.
 */
package ru.calrerel.dbosme.services.domain

import ru.telvolin.money.uikit.UikitColorIds
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.IServicesInteractor
import ru.calrerel.dbosme.services.api.domain.IServicesRepository
import ru.calrerel.dbosme.services.api.domain.model.ServiceEntity
import ru.calrerel.dbosme.services.api.domain.model.ServiceType
import ru.calrerel.dbosme.services.api.domain.model.mapIdToType
import ru.calrerel.dbosme.services.api.domain.model.mapToPresentation

class ServicesInteractor(
    private val feaToggleManager: IFeatureToggleManager,
    private val resourcesProvider: ResourceProvider,
    private val servicesRepository: IServicesRepository
) : IServicesInteractor {

    /**
     * Получить список сервисов
     */
    override suspend fun getServices(): List<ServiceEntity> {
        // Every service from the server is marked restricted and given the common service color.
        // The server's imageId is carried into iconUrl.
        val servicesListQualifiedAndRestricted: List<ServiceEntity> = servicesRepository
            .getServices()
            .map {
                // The type comes from the server id through mapIdToType; any id that maps to
                // ServiceType.Unknown is dropped by the filter below.
                ServiceEntity(
                    type = mapIdToType(it.id),
                    title = it.title,
                    description = it.description,
                    iconUrl = it.imageId,
                    iconBackground = UikitColorIds.serviceColor,
                    isNotLegacy = true
                )
            }
        // Each check returns false to drop the item, and the item is kept only if no check fires.
        // For example, with the QR payment toggle off an SbpQr item is removed, while an
        // SbpQrAndTransfer item depends only on its own toggle.
        val servicesListFilteredByFeaToggle = servicesListQualifiedAndRestricted.filter {
            // Оплата по QR
            if (it.type == ServiceType.SbpQr && !feaToggleManager.isFeatureEnabled(FEATURE_QR_CODE_PAYMENT))
                return@filter false
            // Перевод по QR
            if (checkSbpNewTypeAndToggle(it.type))
                return@filter false
            // Зарплатный проект
            if (it.type is ServiceType.PayrollProject && !feaToggleManager.isFeatureEnabled(FEATURE_PAYROLL_PROJECT))
                // The check uses is because PayrollProject is built with an argument elsewhere in
                // this class, unlike SbpQr and Unknown, which are compared with ==.
                return@filter false
            // Удаляем неизвестные сервисы, пришедшие с сервера
            if (it.type == ServiceType.Unknown)
                return@filter false
            return@filter true
        }

        // Removing the duplicate runs after the toggle filter, so SbpQr is removed only when
        // SbpQrAndTransfer got through its toggle. With that toggle off, SbpQr stays in the list.
        return filterSbpServices(servicesListFilteredByFeaToggle)
    }

    /**
     * Returns true when the item should be hidden: the combined QR-and-transfer type while its
     * toggle is off.
     */
    private fun checkSbpNewTypeAndToggle(type: ServiceType): Boolean {
        return type == ServiceType.SbpQrAndTransfer &&
                !feaToggleManager.isFeatureEnabled(FEATURE_SBP_QR_AND_TRANSFER)
    }

    // Если есть оба СБП-сервиса, оставляем только оплату и перевод по QR
    private fun filterSbpServices(services: List<ServiceEntity>): List<ServiceEntity> {
        val hasPayQrService = services.any { it.type == ServiceType.SbpQr }
        val hasPayAndTransferQrService = services.any { it.type == ServiceType.SbpQrAndTransfer }

        return when {
            // For example, [SbpQr, SbpQrAndTransfer, PayrollProject] becomes [SbpQrAndTransfer,
            // PayrollProject]. filterNot keeps the order and removes every SbpQr entry. A list
            // with only one of the two types, or neither, is returned unchanged.
            hasPayQrService && hasPayAndTransferQrService -> services.filterNot {
                it.type == ServiceType.SbpQr
            }

            else -> services
        }
    }

    /**
     * Получить список сервисов
     */
    override suspend fun getServicesLegacy(): List<ServiceEntity> {
        // The result order is fixed: SBP first, then the payroll project. Each is added only when
        // its toggle is on and its backend check succeeds.
        val result: MutableList<ServiceEntity> = mutableListOf()
        //Добавляем оплату по QR (СБП), в случае наличия настройки FF и ответа бэка
        if (feaToggleManager.isFeatureEnabled(FEATURE_QR_CODE_PAYMENT)) {
            // Each service has its own try, so a failure fetching the SBP status does not stop the
            // payroll project from being added.
            try {
                if (servicesRepository.getSbpStatus()) {
                    result.add(
                        ServiceEntity(
                            type = ServiceType.SbpQr,
                            title = resourcesProvider.getString(R.string.services_qr_code_payment_title),
                            description = resourcesProvider.getString(R.string.services_qr_code_payment_description),
                            iconRes = UikitDrawableIds.qrCodeIcon,
                            iconBackground = UikitColorIds.serviceColor
                        )
                    )
                }
            } catch (e: Exception) {
                // Ошибку игнорируем, сервис не добавляется
            }
        }

        //Добавляем зарплатный проект, в случае наличия настройки FF и ответа бэка
        if (feaToggleManager.isFeatureEnabled(FEATURE_PAYROLL_PROJECT)) {
            try {
                val salaryInfo = servicesRepository.getSalaryInfo()

                // The payroll project appears if at least one salaryInfo entry has salary set; an
                // empty list gives no service. The whole list, not only the matching entries, is
                // mapped into the type's data.
                if (salaryInfo.any { it.salary }) {
                    result.add(
                        ServiceEntity(
                            type = ServiceType.PayrollProject(salaryInfo.mapToPresentation()),
                            title = resourcesProvider.getString(R.string.services_payroll_project_title),
                            description = null,
                            iconRes = R.drawable.ic_case,
                            iconBackground = UikitColorIds.serviceColor
                        )
                    )
                }
            } catch (e: Exception) {
                // Ошибку игнорируем, сервис не добавляется
            }
        }
        // An empty list results when both toggles are off, both checks return negative, or both
        // repository calls throw.
        return result
    }

    /**
     * The same SBP tile as the legacy path, but errors from getSbpStatus are not caught here. Null
     * means the toggle is off or the status is false.
     */
    override suspend fun getSbpService(): ServiceEntity? {
        if (feaToggleManager.isFeatureEnabled(FEATURE_QR_CODE_PAYMENT)) {
            return if (servicesRepository.getSbpStatus()) {
                ServiceEntity(
                    type = ServiceType.SbpQr,
                    title = resourcesProvider.getString(R.string.services_qr_code_payment_title),
                    description = resourcesProvider.getString(R.string.services_qr_code_payment_description),
                    iconRes = UikitDrawableIds.qrCodeIcon,
                    iconBackground = UikitColorIds.serviceColor
                )
            } else {
                null
            }
        } else {
            return null
        }
    }

    override suspend fun getPayrollProjectService(): ServiceEntity? {
        if (feaToggleManager.isFeatureEnabled(FEATURE_PAYROLL_PROJECT)) {
            // Unlike getServicesLegacy, an exception from getSalaryInfo is not caught and reaches
            // the caller.
            val salaryInfo = servicesRepository.getSalaryInfo()
            // Null is returned when the toggle is off or no salaryInfo entry has salary set.
            return if (salaryInfo.any { it.salary }) {
                ServiceEntity(
                    type = ServiceType.PayrollProject(salaryInfo.mapToPresentation()),
                    title = resourcesProvider.getString(R.string.services_payroll_project_title),
                    description = null,
                    iconRes = R.drawable.ic_case,
                    iconBackground = UikitColorIds.serviceColor
                )
            } else {
                return null
            }
        } else {
            return null
        }
    }

    /**
     * These are the keys passed to isFeatureEnabled. FEATURE_QR_CODE_PAYMENT and
     * FEATURE_PAYROLL_PROJECT are shared by getServices and the legacy getters, while
     * FEATURE_SBP_QR_AND_TRANSFER is read only through checkSbpNewTypeAndToggle.
     */
    private companion object {
        const val FEATURE_QR_CODE_PAYMENT = "android_services_qr_code_payment"
        const val FEATURE_SBP_QR_AND_TRANSFER = "android_services_qr_and_transfer_b2b"
        const val FEATURE_PAYROLL_PROJECT = "android_services_payroll_project"
    }
}
