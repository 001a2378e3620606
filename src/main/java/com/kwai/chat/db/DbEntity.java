/*
 * Contract for row objects: export their fields as ContentValues and merge ContentValues into
 * themselves.
 */
package com.kwai.chat.db;

import android.content.ContentValues;

public interface DbEntity
{
	static byte[]  UNUSED_BYTES = null;
	static String  UNDEFINE_STRING = null;
	static byte[]  EMPTY_BYTES  = new byte[0];

	ContentValues  toValues();
	void applyValues(ContentValues values);
}
