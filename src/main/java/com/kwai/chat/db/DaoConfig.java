/*
 * Holds the state flag BaseDao reads; state 1 permits upsert updates.
 */
package com.kwai.chat.db;

public final class DaoConfig <T extends DbEntity> 
{
	public DaoConfig()
	{
		state = 1;
	}

	int state;
}
