/*
 * Maps WallpaperItem2 entities to the WALLPAPERS table through greenDAO's AbstractDao, keyed by a
 * Long id stored in the _id column. The Properties constants describe six columns by ordinal, type
 * and column name, for use in query builders. Writes go through bindValues, and key lookups go
 * through readKey and getKey. After an insert, greenDAO passes the new row id to
 * updateKeyAfterInsert, which stores it on the entity.
 */
package com.selnedor.lib.database.appinstalled;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selnedor.lib.model.WallpaperItem2;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

/**
 * DAO for table "WALLPAPERS".
*/
public class WallpaperItemDao extends AbstractDao<WallpaperItem2, Long> {

    public static final String TABLENAME = "WALLPAPERS";

    /**
     * Properties of entity WallpaperItem2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is added to the cursor offset when
         * reading. The true flag marks id as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property url = new Property(1, String.class, "url", false, "URL");
        public final static Property thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property savedPath = new Property(3, String.class, "savedPath", false, "SAVEDPATH");
        public final static Property tags = new Property(4, String.class, "tags", false, "TAGS");
        public final static Property isChecked = new Property(5, int.class, "isChecked", false, "ISCHECKED");
    }


    protected WallpaperItemDao() {
        super(null);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WallpaperItem2 entity) {
        // Clearing first keeps values from a previous entity out of a reused statement. A null id
        // leaves slot 1 unbound, and SQLite treats an unbound parameter as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WallpaperItem2 readEntity(Cursor cursor, int offset) {
        WallpaperItem2 entity = new WallpaperItem2();
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WallpaperItem2 entity, int offset) {
     }

    @Override
    protected Long updateKeyAfterInsert(WallpaperItem2 entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WallpaperItem2 entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
