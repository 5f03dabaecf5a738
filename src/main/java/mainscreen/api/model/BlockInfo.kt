/*
 * A block in an organization's list, whose button name may be null.
 */
package mainscreen.api.model

interface BlockInfo {
    val buttonName: String?
}
