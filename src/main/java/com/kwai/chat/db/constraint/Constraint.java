package com.kwai.chat.db.constraint;

/**
 * Base class for constraints; each subclass renders its own SQL fragment.
 */
public abstract class Constraint
{
    /**
     * Convert column definition to SQL.
     *
     * @return generated SQL
     */
    public abstract String toSql();
}
