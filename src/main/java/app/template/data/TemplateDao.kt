/*
 * Room DAO for the template table that observes all rows with the highest id first and
 * batch-inserts templates.
 */
package app.template.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TemplateDao {

    @Query("select * from template order by id desc")
    fun getAll(): LiveData<List<Template>>

    /**
     * A row whose key conflicts is skipped, and the stored row stays unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveTemplates(templates: List<Template>)
}
