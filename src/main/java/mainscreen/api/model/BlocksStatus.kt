/*
 * Status of the main screen's blocks, grouped by organization.
 */
package mainscreen.api.model

interface BlocksStatus {
    val orgList: List<OrgInfo>
}
