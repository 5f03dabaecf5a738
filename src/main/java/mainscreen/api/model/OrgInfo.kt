/*
 * An organization's numeric id and the list of its blocks.
 */
package mainscreen.api.model

interface OrgInfo {
    val orgId: Long
    val blocks: List<BlockInfo>
}
