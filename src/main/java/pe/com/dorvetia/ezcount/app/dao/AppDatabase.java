/*
 * Room database holding only the Count table at schema version 1; BaseActivity builds it under the
 * name ezcount and takes its CountDao.
 */
package pe.com.dorvetia.ezcount.app.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import pe.com.dorvetia.ezcount.app.bean.Count;

@Database(entities = {Count.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CountDao countDao();
}
