// Stand-in for LitePal's org.litepal.crud.DataSupport: the model base class, storing models in
// the platform's SQLite (database "litepal.db"). One table per model class (its simple name), one
// column per String/int/long/double/float/boolean instance field of the model below this class,
// and the row id in column baseobjid.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DataSupport {
    /**
     * This stub fixes the file name, while LitePal reads the database name, version and mapped
     * classes from litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    /**
     * This stub keys rows by a baseobjid column, while LitePal's tables key them by an id column.
     */
    private static final String ROW_ID = "baseobjid";

    private static SQLiteOpenHelper sHelper;
    private static Context sHelperContext;
    private static final Set<String> sReadyTables = new HashSet<>();

    // Row id of this object's row, 0 until saved or loaded. Transient, so Gson never sees it.
    private transient long baseObjId;

    /**
     * Inserts this object when it has no row yet, else writes all its fields to its row.
     */
    public boolean save() {
        // This stub writes only the simple fields, while LitePal's save also stores the
        // associations between models.
        String table = getClass().getSimpleName();
        SQLiteDatabase db = database(getClass());
        List<Field> fields = columnFields(getClass());
        if (baseObjId > 0 && update(db, table, fields, false, ROW_ID + " = ?", baseObjId) > 0) {
            return true;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (Field field : fields) {
            if (!values.isEmpty()) {
                names.append(", ");
                marks.append(", ");
            }
            names.append(quote(field.getName()));
            marks.append('?');
            values.add(valueOf(field));
        }
        String sql = "INSERT INTO " + quote(table) + (values.isEmpty() ? " DEFAULT VALUES"
                : " (" + names + ") VALUES (" + marks + ")");
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            bind(statement, values.toArray());
            baseObjId = statement.executeInsert();
        } finally {
            statement.close();
        }
        return baseObjId > 0;
    }

    /**
     * Writes the fields that hold a non-default value to every row matching conditions[0] (a where
     * clause with ?), whose arguments are the rest of conditions. No conditions: every row.
     */
    public int updateAll(String... conditions) {
        return update(database(getClass()), getClass().getSimpleName(), columnFields(getClass()),
                true, where(conditions), (Object[]) whereArgs(conditions));
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return findOne(modelClass, "", null);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return database(modelClass).delete(quote(modelClass.getSimpleName()), where(conditions),
                whereArgs(conditions));
    }

    private int update(SQLiteDatabase db, String table, List<Field> fields, boolean onlySet,
                       String where, Object... whereArgs) {
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
        List<Object> values = new ArrayList<>();
        for (Field field : fields) {
            Object value = valueOf(field);
            if (onlySet && isDefault(value)) {
                continue;
            }
            sql.append(values.isEmpty() ? "" : ", ").append(quote(field.getName())).append(" = ?");
            values.add(value);
        }
        if (values.isEmpty()) {
            return 0;
        }
        if (where != null) {
            sql.append(" WHERE ").append(where);
            if (whereArgs != null) {
                values.addAll(Arrays.asList(whereArgs));
            }
        }
        SQLiteStatement statement = db.compileStatement(sql.toString());
        try {
            bind(statement, values.toArray());
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    private Object valueOf(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static boolean isDefault(Object value) {
        return value == null || Boolean.FALSE.equals(value)
                || (value instanceof Number && ((Number) value).doubleValue() == 0);
    }

    private static void bind(SQLiteStatement statement, Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                statement.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    private static <T> T findOne(Class<T> modelClass, String where, String[] args) {
        Cursor cursor = database(modelClass).rawQuery("SELECT * FROM "
                + quote(modelClass.getSimpleName()) + where + " ORDER BY " + ROW_ID + " LIMIT 1", args);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                Class<?> type = field.getType();
                if (index < 0 || (cursor.isNull(index) && type != String.class)) {
                    continue;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (type == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (type == double.class) {
                    field.setDouble(model, cursor.getDouble(index));
                } else if (type == float.class) {
                    field.setFloat(model, cursor.getFloat(index));
                } else {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                }
            }
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex(ROW_ID));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
    }

    /**
     * The database, opened lazily with LitePalApplication's context (again when that context
     * changes), with the model's table created or given its missing columns on first use.
     */
    private static synchronized SQLiteDatabase database(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (sHelper == null || sHelperContext != context) {
            if (sHelper != null) {
                sHelper.close();
            }
            // This stub fixes the version at 1 and leaves onCreate and onUpgrade empty, creating
            // tables and adding missing columns on first use below; LitePal changes its tables
            // only when the version in litepal.xml rises.
            sHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            sHelperContext = context;
            sReadyTables.clear();
        }
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = modelClass.getSimpleName();
        if (!sReadyTables.contains(table)) {
            List<Field> fields = columnFields(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (").append(ROW_ID).append(" INTEGER PRIMARY KEY");
            for (Field field : fields) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field field : fields) {
                if (!columns.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                            + " " + sqlType(field.getType()));
                }
            }
            sReadyTables.add(table);
        }
        return db;
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                        || sqlType(field.getType()) == null || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return new ArrayList<>(fields.values());
    }

    /**
     * In this stub only String and the int, long, boolean, double and float primitives get a
     * column, while LitePal also maps types such as Date and the boxed numbers.
     */
    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == float.class) {
            return "REAL";
        }
        return null;
    }

    private static String where(String[] conditions) {
        return conditions != null && conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
