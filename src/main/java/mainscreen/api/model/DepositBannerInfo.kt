/*
 * Marker type with no members for a deposit banner's content.
 */
package mainscreen.api.model

interface DepositBannerInfo
