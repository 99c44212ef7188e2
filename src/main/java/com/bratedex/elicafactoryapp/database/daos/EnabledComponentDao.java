package com.bratedex.elicafactoryapp.database.daos;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.bratedex.elicafactoryapp.database.entities.EnabledComponent;

import java.util.List;

@Dao
public interface EnabledComponentDao {

    /**
     * A key conflict aborts the insert; use insertOrReplace to overwrite an existing row.
     */
    @Insert
    void insertAll(EnabledComponent... row);  // Metodo per inserire una riga

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(EnabledComponent... row);  // Metodo per inserire o aggiornare una riga

    /**
     * Returns null when no row matches; if several rows share elcode, which one comes back is not
     * defined.
     */
    @Query("SELECT * FROM EnabledComponent WHERE elcode = :elCode LIMIT 1")
    EnabledComponent getEnabledComponent(String elCode);  // LIMIT 1 garantisce un solo risultato

    @Query("SELECT * FROM EnabledComponent")
    List<EnabledComponent> getAll();

}
