/*
 * Room calls these to map a Date to and from epoch milliseconds, and null stays null in both
 * directions.
 */
package com.velvania.shopper.util

import androidx.room.TypeConverter
import java.util.Date

/** Stores dates in the database as milliseconds. */
class TimestampConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
