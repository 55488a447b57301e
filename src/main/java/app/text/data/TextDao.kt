/*
 * Room DAO for the text table: insert replaces any row with the same key, update rewrites existing
 * rows, and getById observes one row as LiveData.
 */
package app.text.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface TextDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(text: TextItem)

    @Update
    fun update(text: TextItem)

    @Query("select * from text where id = :id")
    fun getById(id: Int): LiveData<TextItem>
}
