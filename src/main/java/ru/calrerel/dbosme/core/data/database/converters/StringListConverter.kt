/*
 * Lets Room keep List<String> columns, such as packOptions, as Gson JSON text.
 */
package ru.calrerel.dbosme.core.data.database.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringListConverter {
    private val gson = Gson()

    @TypeConverter
    fun listToString(list: List<String>): String {
        return gson.toJson(list)
    }

    @TypeConverter
    fun stringToList(string: String?): List<String>? {
        // Null or empty column text reads back as null, not an empty list.
        if (string.isNullOrEmpty()) return null
        // The TypeToken keeps the element type that a plain class literal would erase.
        val listType: Type = object : TypeToken<List<String>>() {}.type
        return gson.fromJson(string, listType)
    }
}
