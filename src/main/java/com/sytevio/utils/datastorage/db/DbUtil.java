/*
 * Maps plain Java objects to SQLite rows by reflection. entity builds and caches, per class, the
 * table name, column fields and key field, running CREATE TABLE the first time a class is used,
 * and every public method goes through it. values turns an object into ContentValues for writes,
 * and query with toObj turns cursor rows back into new instances. The where, orderBy and set
 * strings callers pass are placed into SQL as given.
 */
package com.sytevio.utils.datastorage.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 简单的 SQLite ORM：一个实体类一张表（@Table 表名，否则类名转下划线），
 * 非 static、非 transient、非 @Transient 的字段为列，@Id 为主键（整型主键自增）。
 * 表在第一次用到时建立。
 */
public class DbUtil {

	private SQLiteDatabase db;
	/**
	 * Per-class metadata cache; an entry also means that class's CREATE TABLE has already run on
	 * this connection.
	 */
	private Map<Class<?>, Entity> entities = new HashMap<Class<?>, Entity>();

	private static class Entity {
		String table;
		Field id;
		boolean autoId;
		List<Field> fields = new ArrayList<Field>();
	}

	public DbUtil(SQLiteDatabase db) {
		this.db = db;
	}

	private synchronized Entity entity(Class<?> cls) {
		Entity en = entities.get(cls);
		if (en != null) {
			return en;
		}
		en = new Entity();
		Table table = cls.getAnnotation(Table.class);
		// Without @Table the simple class name is split before each capital that follows a
		// lowercase letter or digit, e.g. LoadErrData becomes load_err_data.
		en.table = table != null ? table.name()
				: cls.getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(en.table).append(" (");
		// Fields are gathered from the class itself first, then from each superclass up to Object.
		for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Transient.class)) {
					continue;
				}
				f.setAccessible(true);
				Class<?> t = f.getType();
				// int, long and boolean types, boxed or not, map to INTEGER, double and float to
				// REAL, and every other type to TEXT, which holds Strings and JSON.
				String type = "TEXT";
				if (t == int.class || t == Integer.class || t == long.class || t == Long.class
						|| t == boolean.class || t == Boolean.class) {
					type = "INTEGER";
				} else if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
					type = "REAL";
				}
				if (!en.fields.isEmpty()) {
					sql.append(", ");
				}
				sql.append(f.getName()).append(' ').append(type);
				if (f.isAnnotationPresent(Id.class)) {
					en.id = f;
					// Only an INTEGER key auto-increments; a String key such as a dictId is a
					// plain PRIMARY KEY.
					en.autoId = "INTEGER".equals(type);
					sql.append(en.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
				en.fields.add(f);
			}
		}
		// IF NOT EXISTS leaves an existing table untouched, so a field added to an entity later
		// gets no column here.
		db.execSQL(sql.append(')').toString());
		entities.put(cls, en);
		return en;
	}

	private ContentValues values(Entity en, Object obj) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : en.fields) {
				Object v = f.get(obj);
				String k = f.getName();
				if (v == null) {
					cv.putNull(k);
				} else if (v instanceof String) {
					cv.put(k, (String) v);
				} else if (v instanceof Boolean) {
					cv.put(k, (Boolean) v ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					cv.put(k, ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					cv.put(k, ((Number) v).longValue());
				} else {
					// Types without a direct column mapping are stored as fastjson text and parsed
					// back in toObj with the field's generic type, so e.g. a List<String> keeps
					// its element type.
					cv.put(k, JSON.toJSONString(v));
				}
			}
			// 自增主键未赋值时由数据库生成
			if (en.autoId && (en.id.get(obj) == null || ((Number) en.id.get(obj)).longValue() == 0)) {
				// A null or 0 auto key is dropped so SQLite assigns the next one; save does not
				// write that key back into the object.
				cv.remove(en.id.getName());
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return cv;
	}

	private <T> T toObj(Cursor c, Entity en, Class<T> cls) throws Exception {
		// Needs a no-argument constructor of any visibility; columns that are missing or NULL
		// leave the field at whatever that constructor set.
		Constructor<T> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		T obj = constructor.newInstance();
		for (Field f : en.fields) {
			int i = c.getColumnIndex(f.getName());
			if (i < 0 || c.isNull(i)) {
				continue;
			}
			Class<?> t = f.getType();
			Object v;
			if (t == String.class) {
				v = c.getString(i);
			} else if (t == int.class || t == Integer.class) {
				v = c.getInt(i);
			} else if (t == long.class || t == Long.class) {
				v = c.getLong(i);
			} else if (t == double.class || t == Double.class) {
				v = c.getDouble(i);
			} else if (t == float.class || t == Float.class) {
				v = c.getFloat(i);
			} else if (t == boolean.class || t == Boolean.class) {
				v = c.getInt(i) != 0;
			} else {
				v = JSON.parseObject(c.getString(i), f.getGenericType());
			}
			f.set(obj, v);
		}
		return obj;
	}

	private <T> List<T> query(Class<T> cls, String where, String[] args, String orderBy, String limit) {
		Entity en = entity(cls);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(en.table, null, where, args, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				list.add(toObj(c, en, cls));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			// The cursor is closed even when mapping a row fails; such failures surface wrapped in
			// IllegalStateException.
			c.close();
		}
		return list;
	}

	private <T> T first(List<T> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/** 建表（已存在则不动） */
	public void CreatTable(Class<?> cls) {
		entity(cls);
	}

	/** 保存，主键已存在时覆盖 */
	public void save(Object obj) {
		save(obj, true);
	}

	/**
	 * @param bReplace 主键已存在时是否覆盖；false 时只插入
	 */
	public void save(Object obj, boolean bReplace) {
		Entity en = entity(obj.getClass());
		if (bReplace) {
			// replace resolves a key clash by removing the old row and inserting this one, so
			// every column is rewritten.
			db.replace(en.table, null, values(en, obj));
		} else {
			// insert reports a key clash by returning -1 rather than throwing, and that result is
			// not checked here.
			db.insert(en.table, null, values(en, obj));
		}
	}

	public void saveAll(List<?> list) {
		saveAll(list, true);
	}

	public void saveAll(List<?> list, boolean bReplace) {
		// All saves share one transaction; if one throws, setTransactionSuccessful is skipped and
		// the whole batch rolls back.
		db.beginTransaction();
		try {
			for (Object obj : list) {
				save(obj, bReplace);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 按主键更新整行 */
	public void update(Object obj) {
		Entity en = entity(obj.getClass());
		try {
			// The key is bound as a string from String.valueOf; SQLite's column affinity still
			// lets "3" match an integer key of 3. No matching row means nothing changes.
			db.update(en.table, values(en, obj), en.id.getName() + "=?", new String[] { String.valueOf(en.id.get(obj)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** sql 为 SET 之后的部分，可带 where */
	public void updateBySql(Class<?> cls, String sql) {
		db.execSQL("UPDATE " + entity(cls).table + " SET " + sql);
	}

	public void updateWhere(Class<?> cls, String set, String where) {
		// e.g. updateWhere(DraftData.class, "title='a'", "id=3") runs UPDATE draft_data SET
		// title='a' WHERE id=3; quoting values is up to the caller.
		updateBySql(cls, set + " WHERE " + where);
	}

	public void deleteById(Class<?> cls, Object id) {
		Entity en = entity(cls);
		db.delete(en.table, en.id.getName() + "=?", new String[] { String.valueOf(id) });
	}

	public void deleteByWhere(Class<?> cls, String where) {
		db.delete(entity(cls).table, where, null);
	}

	/** 清空表 */
	public void clear(Class<?> cls) {
		db.delete(entity(cls).table, null, null);
	}

	public <T> T findById(Object id, Class<T> cls) {
		return first(query(cls, entity(cls).id.getName() + "=?", new String[] { String.valueOf(id) }, null, null));
	}

	public <T> T findByWhere(Class<T> cls, String where) {
		return first(query(cls, where, null, null, "1"));
	}

	/** 最后插入的一条 */
	public <T> T findTop(Class<T> cls) {
		// Orders by rowid; in a table with a text key a replacing save gets a new rowid, so that
		// row then counts as the newest.
		return first(query(cls, null, null, "rowid DESC", "1"));
	}

	public <T> List<T> findAll(Class<T> cls) {
		return query(cls, null, null, null, null);
	}

	/** 按主键升序 */
	public <T> List<T> findAllByKeyASC(Class<T> cls) {
		return query(cls, null, null, entity(cls).id.getName() + " ASC", null);
	}

	public <T> List<T> findAllByWhereNoCo(Class<T> cls, String where) {
		return query(cls, where, null, null, null);
	}

	public <T> List<T> findAllByWhereOrderByNoCo(Class<T> cls, String where, String orderBy) {
		return query(cls, where, null, orderBy, null);
	}

	public <T> List<T> findAllByWhereOrderByNoCo(Class<T> cls, String where, String orderBy, int offset, int limit) {
		// SQLite's "offset,count" LIMIT form, e.g. offset 20 and limit 10 give "20,10", rows 21 to
		// 30.
		return query(cls, where, null, orderBy, offset + "," + limit);
	}

	/** 按 column 降序分页 */
	public <T> List<T> findAllByWhereDescNoCo(Class<T> cls, String where, String column, int offset, int limit) {
		return query(cls, where, null, column + " DESC", offset + "," + limit);
	}

	/** 查询出错（如表不存在）或无结果时返回 null */
	public DbModel findDbModelBySQL(String sql) {
		List<DbModel> list = findDbModelListBySQL(sql);
		// null here means either a failed query or no rows; findDbModelListBySQL keeps the two
		// apart by returning an empty list for no rows.
		return list == null ? null : first(list);
	}

	/** 查询出错（如表不存在）时返回 null */
	public List<DbModel> findDbModelListBySQL(String sql) {
		Cursor c;
		try {
			c = db.rawQuery(sql, null);
		} catch (SQLiteException e) {
			L.e(e.toString());
			return null;
		}
		List<DbModel> list = new ArrayList<DbModel>();
		try {
			while (c.moveToNext()) {
				list.add(new DbModel(c));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
