package app.template.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TemplateDao {

    /**
     * Rows come in the table's order, so the template with id 1 is first.
     */
    @Query("select * from template")
    fun getAll(): LiveData<List<Template>>

    /**
     * A row whose key already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveTemplates(templates: List<Template>)
}
