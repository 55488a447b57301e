package app.text.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TextDao {

    /**
     * Saving a text with an existing id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertText(text: Text)

    @Delete
    fun deleteText(text: Text)

    /**
     * The LiveData emits null while no row has this id.
     */
    @Query("select * from text where id = :id")
    fun getText(id: Int): LiveData<Text>
}
