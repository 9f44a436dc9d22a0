/*
 * Pairs each column kind with its SQL type name, for example FLOAT gives REAL.
 */
package com.quarimex.aal.sql;

public enum DataType {
  INTEGER("INTEGER"),
  FLOAT("REAL"),
  STRING("TEXT"),
  BLOB("BLOB"),
  NULL("NULL");

  private final String dataName;

  DataType(String dataName) {
    this.dataName = dataName;
  }

  public String dataName() {
    return dataName;
  }
}
