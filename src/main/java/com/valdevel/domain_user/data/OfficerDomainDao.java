/*
 * Holds the three int ids of a user's officer record, each reading 0 until filled.
 */
package com.valdevel.domain_user.data;

import androidx.annotation.Keep;

/**
 * The officer record of a user (pegawaiId identifies the officer on comments).
 */
@Keep
public class OfficerDomainDao {
    private int pegawaiId;
    private int dinasId;
    private int divisiId;

    public int getPegawaiId() { return pegawaiId; }
    public void setPegawaiId(int pegawaiId) { this.pegawaiId = pegawaiId; }
    /**
     * dinasId and divisiId have no setters, so other code can read them but cannot change them.
     */
    public int getDinasId() { return dinasId; }
    public int getDivisiId() { return divisiId; }
}
