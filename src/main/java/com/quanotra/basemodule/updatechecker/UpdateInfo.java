/*
 * Room entity holding one cached update-check record per app name, read and written by
 * UpdateManager through UpdateInfoDao; the short ColumnInfo names are the stored SQL column names.
 */
package com.quanotra.basemodule.updatechecker;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * What the update check last learnt for one app.
 */
@Entity
public class UpdateInfo {
    /**
     * Left at 0 for a new record; the insert turns 0 into NULL so that SQLite assigns an id, which
     * save returns.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "a_n")
    public String appName;

    @ColumnInfo(name = "v_c")
    public String versionCode;

    @ColumnInfo(name = "v_n")
    public String versionName;

    /**
     * Where to get the new version.
     */
    @ColumnInfo(name = "u")
    public String url;

    /**
     * What is new in it.
     */
    @ColumnInfo(name = "s")
    public String summary;

    /**
     * When the latest version's info was last fetched, in milliseconds.
     */
    @ColumnInfo(name = "lut")
    public long lastUpdateTime;

    /**
     * Set and saved before the download and cleared after it; error records whether that download
     * failed.
     */
    @ColumnInfo(name = "ip")
    public boolean inProgress;

    @ColumnInfo(name = "err")
    public boolean error;

    /**
     * The version code that the user put off with Later.
     */
    @ColumnInfo(name = "u_d")
    public long userDeferred;
}
