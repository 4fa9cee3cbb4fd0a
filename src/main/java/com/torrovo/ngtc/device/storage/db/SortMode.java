/*
 * Pairs each sort direction with a short key and an SQL suffix that can be appended straight after
 * a column name.
 */
package com.torrovo.ngtc.device.storage.db;

public enum SortMode {
  ASC("asc", " ASC"),
  DESC("des", " DESC");

  private final String mBLValue;
  private final String mSQLValue;

  private SortMode(String mBLValue, String mSQLValue) {
    this.mBLValue = mBLValue;
    this.mSQLValue = mSQLValue;
  }

  public String getBLValue() {
    return this.mBLValue;
  }

  /**
   * The suffix starts with a space, so "name" + DESC gives "name DESC".
   */
  public String getSQLlValue() {
    return this.mSQLValue;
  }
}
