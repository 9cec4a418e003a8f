/*
 * Room database base class exposing the single data-access object for update records.
 */
package com.quanotra.basemodule.updatechecker;

import androidx.room.RoomDatabase;

import updates.UpdateInfoDao;

public abstract class AppDataBase extends RoomDatabase {
    public abstract UpdateInfoDao updateInfoDao();
}
