package com.quarimex.aal.sql;

import android.database.Cursor;

import com.quarimex.aal.annotations.DevelopmentState;
import com.quarimex.aal.annotations.State;

/**
 * Maps one Cursor row to a T. Because T extends DBObject, each factory is typed to one concrete
 * model.
 */
@State(DevelopmentState.PRODUCTION)
public interface DBObjectFactory<T extends DBObject> {

	/**
	 * Builds a DBObject from a query Cursor. Your implementation should
	 * simply be boilerplate: get your fields from the cursor, and
	 * construct/return your DBObject with the fields that the cursor
	 * mapped to your DBObject
	 * @param c A Cursor Object
	 * @return A single DBObject
	 */
	public T newObject(Cursor c);
}
