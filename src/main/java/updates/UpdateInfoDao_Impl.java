/*
 * Room's implementation of UpdateInfoDao. save runs one INSERT OR REPLACE inside a transaction,
 * through an insertion adapter that binds every column in the statement's order. getByAppName runs
 * the name query and copies the first row's columns into a new UpdateInfo. In both directions,
 * booleans are stored as 1 or 0 and null strings as SQL NULL. The column names used here match
 * UpdateInfo's ColumnInfo names exactly.
 */
package updates;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quanotra.basemodule.updatechecker.UpdateInfo;

import java.util.Collections;
import java.util.List;

public final class UpdateInfoDao_Impl implements UpdateInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpdateInfo> __insertionAdapterOfUpdateInfo;

  public UpdateInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpdateInfo = new EntityInsertionAdapter<UpdateInfo>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new record gets a fresh row id, while a
        // nonzero id replaces the row that has that id.
        return "INSERT OR REPLACE INTO `UpdateInfo` (`id`,`a_n`,`v_c`,`v_n`,`u`,`s`,`lut`,`ip`,`err`,`u_d`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, UpdateInfo entity) {
        // Bind indexes start at 1 and follow the column list in the query above.
        statement.bindLong(1, entity.id);
        bindText(statement, 2, entity.appName);
        bindText(statement, 3, entity.versionCode);
        bindText(statement, 4, entity.versionName);
        bindText(statement, 5, entity.url);
        bindText(statement, 6, entity.summary);
        statement.bindLong(7, entity.lastUpdateTime);
        statement.bindLong(8, entity.inProgress ? 1 : 0);
        statement.bindLong(9, entity.error ? 1 : 0);
        statement.bindLong(10, entity.userDeferred);
      }
    };
  }

  /**
   * Android's bindString rejects null, so null fields are bound as SQL NULL instead.
   */
  private static void bindText(SupportSQLiteProgram statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public long save(final UpdateInfo updateInfo) {
    // Room throws if this is called inside a suspending transaction; the transaction wraps the
    // insert so that a failure commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id of the new or replaced row, which UpdateManager writes back into the record's id.
      long _result = __insertionAdapterOfUpdateInfo.insertAndReturnId(updateInfo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction in every case; when an exception skipped setTransactionSuccessful,
      // nothing is committed.
      __db.endTransaction();
    }
  }

  @Override
  public UpdateInfo getByAppName(final String appName) {
    // Acquired from Room's shared statement pool with one argument slot and released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UpdateInfo WHERE a_n = ? LIMIT 1", 1);
    bindText(_statement, 1, appName);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      UpdateInfo _result = null;
      // When no row matches, the result stays null.
      if (_cursor.moveToFirst()) {
        _result = new UpdateInfo();
        _result.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        _result.appName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "a_n"));
        _result.versionCode = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "v_c"));
        _result.versionName = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "v_n"));
        _result.url = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "u"));
        _result.summary = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "s"));
        _result.lastUpdateTime = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lut"));
        // Stored 1 and 0 read back as true and false; any nonzero value counts as true.
        _result.inProgress = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "ip")) != 0;
        _result.error = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "err")) != 0;
        _result.userDeferred = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "u_d"));
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
