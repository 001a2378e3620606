package com.kwai.chat.database.definition;

import android.text.TextUtils;

import com.kwai.chat.db.constraint.ConstraintBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Definition of table structure
 * columns The rule is, the first field is _id and the field is automatically added.
 */
public final class TableDef {

    /**
     * Mirrors columns for lookup by name. Both collections exclude the implicit _id.
     */
    private final HashMap<String, ColumnDef> columnsByName = new HashMap<>();

    public final ArrayList<IndexDef> indexes = new ArrayList<>();

    private final ArrayList<ColumnDef> columns = new ArrayList<>();
    public String tableName;
    private boolean virtual = false;
    private boolean withoutRowId = false;
    private boolean hasIdColumn = true;

    private final ArrayList<ConstraintBase> constraints = new ArrayList<>();

    public TableDef(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("tableName is empty");
        }
        this.tableName = tableName;
    }

    /**
     * The rule is, the first field is _id and the field is automatically added.
     *
     * @param name field name
     * @param type field type + constraint
     * @return this table definition
     */
    public final TableDef addColumn(String name, String type) {
        // Empty names or types are ignored, and a repeated name keeps the first definition. While
        // hasIdColumn is set, "_id" is rejected because it is generated, and positions start at 1
        // since 0 belongs to _id. The first added column gets 1. Without _id, positions start at
        // 0.
        ColumnDef column = new ColumnDef(name, type);
        if (!TextUtils.isEmpty(column.name) && !TextUtils.isEmpty(column.type)) {
            if (hasIdColumn) {
                if (!"_id".equals(column.name) && columnsByName.get(column.name) == null) {
                    columns.add(column);
                    column.position = columns.size();
                    columnsByName.put(column.name, column);
                }
            } else if (columnsByName.get(column.name) == null) {
                columns.add(column);
                column.position = columns.size() - 1;
                columnsByName.put(column.name, column);
            }
        }
        return this;
    }

    public final TableDef addConstraint(IndexDef index) {
        // A null index is accepted here; getCreateIndexSql returns null for it.
        indexes.add(index);
        return this;
    }

    public final TableDef addTableConstraint(ConstraintBase constraint) {
        constraints.add(constraint);
        return this;
    }

    /**
     * Returns a list of all field names of the table columns in ascending order.
     */
    public final String[] getColumnNames() {
        // With _id, two added columns give ["_id", c1, c2]. The order matches the positions from
        // getColumnIndex.
        int length = hasIdColumn ? columns.size() + 1 : columns.size();
        String[] names = new String[length];
        for (int i = 0; i < names.length; i++) {
            if (hasIdColumn) {
                if (i == 0) {
                    names[i] = "_id";
                } else {
                    names[i] = columns.get(i - 1).name;
                }
            } else {
                names[i] = columns.get(i).name;
            }
        }
        return names;
    }

    /**
     *According to the field name query its serial number.
     *
     * @param columnName
     * @return the column position, or -1 if unknown
     */
    public final int getColumnIndex(String columnName) {
        // "_id" maps to 0 without a lookup; unknown names give -1.
        if (!"_id".equals(columnName)) {
            return columnsByName.get(columnName) != null ? columnsByName.get(columnName).position : -1;
        } else {
            return 0;
        }
    }

    /**
     * Equality and hash use the table name only, which DatabaseSchema.addTable relies on to detect
     * duplicates.
     */
    @Override
    public final boolean equals(Object o) {
        return this == o || (o != null && getClass() == o.getClass() && (
                tableName != null ?
                        tableName.equals(((TableDef) o).tableName) :
                        ((TableDef) o).tableName == null
        )
        );
    }

    @Override
    public final int hashCode() {
        return tableName != null ? tableName.hashCode() : 0;
    }

    @Deprecated
    public final HashSet<String> getIndexedColumns() {
        // Returns null, not an empty set, when there are no indexes. Only the first column of each
        // index is collected.
        HashSet<String> indexedColumns = null;
        if (indexes != null && !indexes.isEmpty()) {
            indexedColumns = new HashSet<>();
            for (int i = 0; i < indexes.size(); i++) {
                IndexDef index = indexes.get(i);
                if (index != null && !index.columns.isEmpty()) {
                    indexedColumns.add(index.columns.get(0));
                }
            }
        }
        return indexedColumns;
    }

    public final String getCreateTableSql() {
        // like :
        //CREATE TABLE xxx (_id INTEGER PRIMARY KEY, c1 TEXT, c2 TEXT, c3, TEXT,..)
        //CREATE VIRTUAL TABLE xxx USING fts4(c1 TEXT, c2 TEXT,..);
        StringBuilder sb = new StringBuilder(columns.size() * 20 + constraints.size() * 20 + tableName.length() + 60);
        if (virtual) {
            // A virtual FTS4 table never gets the generated _id column.
            sb.append(" CREATE VIRTUAL TABLE ")
                    .append(tableName)
                    .append(" USING FTS4 (");
        } else {
            sb.append(" CREATE TABLE ")
                    .append(tableName)
                    .append("(");
            if (hasIdColumn) {
                // In SQLite, INTEGER PRIMARY KEY makes _id an alias of the rowid.
                sb.append("_id INTEGER PRIMARY KEY ,");
            }
        }

        // columns
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            ColumnDef column = columns.get(i);
            // The type may already carry constraint text; column constraints follow it.
            sb.append(column.name)
                    .append(" ")
                    .append(column.type)
                    .append(" ")
                    .append(column.getConstraintsSql());
        }

        // Table-Level Constraint
        for (int i = 0; i < constraints.size(); i++) {
            String constraintSql = constraints.get(i).toSql();
            // Empty constraint SQL is skipped so no stray comma is emitted.
            if (!TextUtils.isEmpty(constraintSql)) {
                sb.append(",").append(constraintSql);
            }
        }
        sb.append(")");

        if (withoutRowId) {
            // SQLite requires WITHOUT ROWID after the closing parenthesis.
            sb.append(" WITHOUT ROWID ");
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     *PARTIAL INDEX; UNIQUE INDEX ;
     * like:
     * CREATE UNIQUE INDEX IF NOT EXISTS xxx on xxx (column1, column2, ....)
     * CREATE INDEX IF NOT EXISTS xxx on xxx (aaa, bbb) WHERE ccc=ddd
     *
     * @param index
     * @return the statement, or null if index is null
     */
    public final String getCreateIndexSql(IndexDef index) {
        String sql = null;
        if (index != null) {
            // Capacity is an estimate: 10 chars per column plus 128 for the fixed text, plus the
            // where clause.
            int columnLength = index.columns.size() * 10 + 128;
            int whereLength = index.whereClause != null ? index.whereClause.length() : 0;
            StringBuilder sb = new StringBuilder(columnLength + whereLength);
            if (index.unique) {
                // IF NOT EXISTS lets the statement run again on an existing database without
                // error.
                // Index names are global in SQLite, so each one starts with its table's name.
                sb.append(" CREATE UNIQUE INDEX  IF NOT EXISTS ").append(tableName).append("_").append(index.getName());
            } else {
                sb.append(" CREATE INDEX  IF NOT EXISTS ").append(tableName).append("_").append(index.getName());
            }

            sb.append(" ON ").append(tableName);
            sb.append("(");
            sb.append(TextUtils.join(",", index.columns));
            sb.append(")");

            if (!TextUtils.isEmpty(index.whereClause)) {
                // The clause is appended as given and makes this a partial index.
                sb.append(" WHERE ").append(index.whereClause);
            }
            sql = sb.toString();
        }
        return sql;
    }
}
