package com.kwai.chat.db.constraint;

/**
 * Base class like Constraint, with a kind code that each subclass sets.
 */
public abstract class ConstraintBase
{
    /**
     * Constraint type.
     */
    protected int kind;

    /**
     * Convert column definition to SQL.
     *
     * @return generated SQL
     */
    public abstract String toSql();
}
