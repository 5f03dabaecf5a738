/*
 * Gathers feature toggle keys as named string constants so other code can refer to each toggle by
 * name instead of repeating its key text.
 */
package ru.calrerel.dbosme.featuretoggles.api

/**
 * The members are const val, so their strings are inlined into calling code at compile time, and
 * editing a key takes effect only where the calling code is rebuilt.
 */
object ToggleConstants {
    /**
     * Every key here starts with android_; two constants holding the same string would point at
     * the same toggle, so each value is kept unique.
     */
    const val TOGGLE_KEY_CREDITS_BANNER = "android_credits_banner"
    const val TOGGLE_KEY_DEPOSIT_BANNER = "android_deposit_banner"
    const val TOGGLE_KEY_INCREASED_PERCENTAGE = "android_increased_percentage"
    const val TOGGLE_KEY_SWIFT = "android_swift"
    const val TOGGLE_KEY_ACCOUNTS_CREATE = "android_accounts_create"
    const val TOGGLE_KEY_NEW_SERVICES = "android_new_services_on_main"
    const val TOGGLE_KEY_MAIL_IN = "android_mail_in"
    const val TOGGLE_KEY_SERVICES_QR_CODE_PAYMENT = "android_services_qr_code_payment"
    const val TOGGLE_KEY_SERVICES_PAYROLL_PROJECT = "android_services_payroll_project"
    const val TOGGLE_KEY_SBP_REGISTRATION = "android_services_sbp_registration"
    const val TOGGLE_KEY_SERVICES_QR_AND_TRANSFER_B2B = "android_services_qr_and_transfer_b2b"
    /**
     * The version v1_3 is spelled inside the key, so this constant names only that one versioned
     * key.
     */
    const val TOGGLE_KEY_OFFERS_V1_3 = "android_personal_offers_v1_3"
    const val TOGGLE_KEY_REFERENCES = "android_references"
    const val TOGGLE_KEY_CONTRACTOR_CHECK = "android_contractor_check"
    const val TOGGLE_KEY_SSO_SSL_PINNING = "android_sso_ssl_pinning"
    const val TOGGLE_KEY_UMP_SSL_PINNING = "android_ump_ssl_pinning"
    const val TOGGLE_KEY_NEW_GET_NUMBER = "android_new_get_number"
    const val TOGGLE_KEY_FX_FORCE_LIMIT_ORDER = "android_fx_force_limit_order"
    const val TOGGLE_KEY_PRODUCT_TABS = "android_product_tabs"
    const val TOGGLE_KEY_CURR_EX_LIMIT_ORDER_MESSAGES = "android_curr_ex_limit_order_messages"
    const val TOGGLE_KEY_ROLES_V2 = "android_roles_v2"
    const val TOGGLE_KEY_CURRENCY_EXCHANGE = "android_currency_exchange"
    const val TOGGLE_KEY_DIALOGS = "android_mail_dialogs"
    const val TOGGLE_KEY_REPLENISHMENT_BY_CARD = "android_replenishment_by_card"
    const val TOGGLE_KEY_GIB_ANTIFRAUD = "android_gib_antifraud"
    const val TOGGLE_KEY_ASYNC_PAYRUDOC = "android_async_payrudoc"
    const val TOGGLE_KEY_FAQ = "android_faq"
    const val TOGGLE_KEY_VED_PRODUCT_V2 = "android_ved_product_v2"
    const val TOGGLE_KEY_SPECIAL_ACCOUNT = "android_special_account"
    const val TOGGLE_KEY_NEW_PAYMENT_CREATE_BUDGET = "android_new_payment_create_budget"
    const val TOGGLE_KEY_NEW_PAYMENT_CREATE_TRANSFER = "android_new_payment_create_transfer"
    /**
     * The name lacks the KEY part most others carry, but the value is a key string like the rest.
     */
    const val TOGGLE_PAYMENT_DIVIDENDS = "android_payment_dividends"
    const val TOGGLE_KEY_TEMPLATE_NEW_SCREEN = "android_template_new_screen"
    /**
     * This key ends in 1.2 and so contains a dot, unlike the others, which use only letters,
     * digits and underscores.
     */
    const val TOGGLES_KEY_NEW_DEPOSIT_INFO = "android_get_deposit_info_1.2"
    const val TOGGLE_KEY_FULL_CREDIT = "android_full_credit"
}
