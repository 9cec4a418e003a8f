/*
 * Room DAO over the UpdateInfo table, with a lookup by app name and an insert-or-replace save.
 */
package updates;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quanotra.basemodule.updatechecker.UpdateInfo;

@Dao
public interface UpdateInfoDao {
    /**
     * When several rows share one name, LIMIT 1 returns just one of them; when none match, the
     * result is null.
     */
    @Query("SELECT * FROM UpdateInfo WHERE a_n = ? LIMIT 1")
    UpdateInfo getByAppName(String appName);

    /**
     * Inserts the row, or replaces the one with its id; returns the row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(UpdateInfo updateInfo);
}
