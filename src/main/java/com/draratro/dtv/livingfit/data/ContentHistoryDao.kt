package com.draratro.dtv.livingfit.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Data Access Object for the contents history table.
 */
@Dao
interface ContentHistoryDao {

    /**
     * Insert a content entry in the database. If the entry already exists, replace it.
     *
     * @param entity the entry to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ContentEntity)

    @Delete
    fun delete(entity: ContentEntity)

    @Query("SELECT * FROM contentsHistory")
    fun getAll(): List<ContentEntity>

    /**
     * Returns one row: id is the primary key, so at most one row matches, and rows whose state is
     * not in states give null.
     */
    @Query("SELECT * FROM contentsHistory WHERE id = :id AND state IN (:states) ORDER BY launchTime DESC, version ASC")
    fun getByIdAndState(id: String, states: List<Int>): ContentEntity?

    @Query("SELECT * FROM contentsHistory WHERE version = -1")
    fun getNoVersion(): List<ContentEntity>

    /**
     * Get a content entry by id.
     * @return the entry from the table with a specific id.
     */
    @Query("SELECT * FROM contentsHistory WHERE id = :id")
    fun getById(id: String): ContentEntity?

    @Query("UPDATE contentsHistory SET state = :state WHERE id = :id")
    fun update(id: String, state: Int)

    /**
     * An id with no row updates nothing and raises no error; callers must insert first.
     */
    @Query("UPDATE contentsHistory SET launchTime = :launchTime , state = :state WHERE id = :id")
    fun update(id: String, launchTime: Long, state: Int)

    @Query("UPDATE contentsHistory SET state = :state , version = :version , updateCount = :updateCount WHERE id = :id")
    fun update(id: String, state: Int, version: Int, updateCount: Int)

}
