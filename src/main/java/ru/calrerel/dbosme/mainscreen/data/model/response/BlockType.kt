/*
 * Block categories; UNKNOWN covers missing or unmatched type strings.
 */
package ru.calrerel.dbosme.mainscreen.data.model.response

enum class BlockType {
    BLOCK_PRODUCT,
    BLOCK_MAIN_BLOCK,
    BLOCK_BANNER,
    UNKNOWN
}
