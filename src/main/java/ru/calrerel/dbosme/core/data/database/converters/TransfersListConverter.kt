/*
 * Keeps the account transfers column as Gson JSON text and rebuilds a TransfersList from it.
 */
package ru.calrerel.dbosme.core.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import ru.calrerel.dbosme.core.data.database.entity.TransfersList

class TransfersListConverter {
    private val gson = Gson()

    @TypeConverter
    fun listToString(list: TransfersList): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun stringToList(string: String?): TransfersList? {
        // Null or empty text yields null transfers.
        if (string.isNullOrEmpty()) return null
        return gson.fromJson(string, TransfersList::class.java)
    }
}
