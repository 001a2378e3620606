/*
 * Describes one table column by its name, SQL type, position and column-level constraints, and
 * renders those constraints as SQL for the table's CREATE statement.
 */
package com.kwai.chat.database.definition;

import com.kwai.chat.db.constraint.Constraint;

import java.util.ArrayList;

public final class ColumnDef {
    String name;
    String type;
    /**
     * Stays -1 until TableDef.addColumn assigns the column's position.
     */
    int position = -1;

    private final ArrayList<Constraint> constraints = new ArrayList<>();

    public ColumnDef(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality and hash use only the name, so two columns with the same name but different
        // types are equal.
        return this == o || (o != null && getClass() == o.getClass() && name.equals(((ColumnDef) o).name));
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    public final String getConstraintsSql() {
        StringBuilder sb = new StringBuilder(constraints.size() * 10);
        for (int i = 0; i < constraints.size(); i++) {
            // Constraint fragments are appended back to back with nothing between them, and no
            // constraints yields an empty string.
            sb.append(constraints.get(i).toSql());
        }
        return sb.toString();
    }

}
