/*
 * Declares Room access to the Prf table: batch insert, lookup of rows by prf value, a row count,
 * and removal of every row.
 */
package com.bratedex.elicafactoryapp.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.bratedex.elicafactoryapp.database.entities.Prf;

@Dao
public interface PrfDao {

    @Insert
    void insertAll(Prf... prf);

    @Query("SELECT * FROM prf WHERE prf = :prf")
    Prf[] findPrfByValue(String prf);

    @Query("SELECT COUNT(*) FROM Prf")
    int count();

    @Query("DELETE FROM Prf")
    void deleteAll();
}
