/*
 * Opens the app's ORMLite SQLite database, creating the UserInfo table on first creation. init
 * must run before getInstance, which returns null until then.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.prilalio.mailianbao.login.bean.UserInfo;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static DatabaseHelper instance;
    public static String databasePath;

    public DatabaseHelper(Context context) {
        // Fixes the database name and schema version 1. Raising the version is what would make
        // onUpgrade run.
        super(context, "mailianbao.db", null, 1);
        // Builds the path from the standard app data directory. Only the constructor sets it, so
        // it stays null until init runs.
        databasePath = "/data/data/" + context.getPackageName() + "/databases/mailianbao.db";
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        instance = new DatabaseHelper(context);
    }

    public void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            // If the table already exists, it is left as it is.
            TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            // A creation failure is logged and rethrown unchecked, so the database is not opened
            // without its table.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Only logs the two versions; the schema is not changed.
        Logger.debug("SQLiteDatabase onUpgrade newVer=" + newVersion + ",oldVer=" + oldVersion);
    }


}
