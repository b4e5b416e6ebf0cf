/*
 * Room data access for counts that loads every row, inserts, updates and deletes, with insertAll
 * wrapping the generated insert so the caller's own objects end up holding their new keys.
 */
package pe.com.dorvetia.ezcount.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import pe.com.dorvetia.ezcount.app.bean.Count;

@Dao
public abstract class CountDao {
    @Query("SELECT * FROM Count")
    public abstract List<Count> loadAll();

    /**
     * Each count gets its new id, so the same objects can be updated or deleted afterwards.
     */
    public void insertAll(Count... counts) {
        // Room returns the new row ids in argument order, so ids[i] belongs to counts[i].
        long[] ids = insert(counts);
        for (int i = 0; i < counts.length; i++) {
            counts[i].setId(ids[i]);
        }
    }

    @Insert
    abstract long[] insert(Count... counts);

    @Update
    public abstract void update(Count... counts);

    @Delete
    public abstract void delete(Count... counts);
}
