/*
 * Base for the app's screens: onCreate opens the Room database and hands its CountDao to
 * subclasses, onDestroy closes it, and the log helpers write analytics events as info lines tagged
 * Analytics, each the text of a string resource with any values appended.
 */
package pe.com.dorvetia.ezcount.app.view.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import pe.com.dorvetia.ezcount.app.dao.AppDatabase;
import pe.com.dorvetia.ezcount.app.dao.CountDao;

/**
 * Opens the counts database and writes each event to the log.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "Analytics";
    private AppDatabase database;
    protected CountDao countDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screens read and write the counts on the main thread.
        database = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "ezcount")
                .allowMainThreadQueries().build();
        countDao = database.countDao();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // countDao must not be used after this point; a recreated activity opens its own database
        // in onCreate.
        database.close();
        super.onDestroy();
    }

    protected void logEvent(int idEvent) {
        Log.i(TAG, getString(idEvent));
    }

    protected void logEventErrorCode(int idEvent, int errorCode) {
        Log.i(TAG, getString(idEvent) + " errorCode=" + errorCode);
    }

    protected void logEventCount(int idEvent, String title, long number, String comment) {
        // For example, a resource text btn_add_count_save with Cups, 7 and tea gives
        // "btn_add_count_save title=Cups number=7 comment=tea".
        Log.i(TAG, getString(idEvent) + " title=" + title + " number=" + number + " comment=" + comment);
    }
}
