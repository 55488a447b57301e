/*
 * Declares the Room schema, version 1, with the TextItem and Template tables; textDao and
 * templateDao give access to each.
 */
package com.rallevex.ledbanner.data

import androidx.room.Database
import androidx.room.RoomDatabase
import app.template.data.Template
import app.template.data.TemplateDao
import app.text.data.TextDao
import app.text.data.TextItem

/**
 * The app's database ("led.db"); Room builds it as AppDatabase_Impl.
 */
@Database(entities = [TextItem::class, Template::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun textDao(): TextDao

    abstract fun templateDao(): TemplateDao
}
