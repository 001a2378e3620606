/*
 * Collects column names and renders them as a table-level UNIQUE clause; kind 1 marks the
 * constraint type.
 */
package com.kwai.chat.db.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class UniqueConstraint extends ConstraintBase
{
    /**
     * Unique constraints.
     */
    private List<String> columns;

    public UniqueConstraint()
    {
        // unique constraint kind
        this.kind = 1;
    }

    /**
     * Add unique constraint column.
     */
    public final void addColumn(String columnName)
    {
        // Null or empty names are skipped, and the list is created on the first accepted name.
        if (!TextUtils.isEmpty(columnName))
        {
            if (columns == null)
            {
                columns = new ArrayList<String>();
            }
            columns.add(columnName);
        }
    }

    /**
     * Convert UNIQUE constraint to SQL.
     *
     * @return generated SQL
     */
    @Override
    public final String toSql()
    {
        // With no columns added the result is null; columns a and b give " UNIQUE (a,b)", with the
        // leading space kept so the clause can follow other SQL.
        String sql = null;
        if (columns != null)
        {
            StringBuilder sb = new StringBuilder(16 + columns.size() * 10);
            sb.append(" UNIQUE (").append(TextUtils.join(",", columns)).append(")");
            sql = sb.toString();
        }
        return sql;
    }
}
