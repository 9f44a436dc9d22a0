package com.quarimex.aal.sql;

/**
 * A row model that a DBObjectFactory builds from a Cursor.
 */
public abstract class DBObject {
}
