/*
 * Enumerates the events that IPollManager.getPollAddress accepts, each tied to one fixed string id
 * exposed through the id property, with no id repeated.
 */
package ru.calrerel.dbosme.polls.api.domain

enum class PollEvent(val id: String) {

    GENERAL("event_bbb7a82e-a143-44ab-9b52-b8dc2a58c63a"),
    PAYMENT_SUCCESS("event_97f0e07c-3771-4cbd-889f-ced0aa5440f7"),
    PAYMENT_FAILURE("event_7122e7c9-b7df-4854-adf5-f915b9c84570"),
    TRANSFER_SUCCESS("event_f769a303-79d5-48a7-9f10-dc053aa9da79"),
    TRANSFER_FAILURE("event_fccd634d-2a08-4bc1-aaf6-b169d5957356"),
    TAX_PAYMENT_SUCCESS("event_d70c6875-7882-4a05-a1ab-65901105f11b"),
    TAX_PAYMENT_FAILURE("event_b46279e8-6029-4843-be7b-2f4050fab1a6"),
    STATEMENT_EXPORT("event_c29d13a4-c097-4910-8ae7-3d9754deaaed"),
}
