/*
 * Wraps a deposit banner that can be absent, in which case it is null.
 */
package mainscreen.api.model

interface DepositBannerHolder {
    val banner: DepositBannerInfo?
}
