/*
 * Stores ListVideoObject.VideoObject in the `video` table for DBFlow and reads rows back. Each
 * field maps to a column of the same name, except isFavorite and isSeen, which are stored as
 * is_favorite and is_seen. Insert, update and delete run SQL strings with ? placeholders, and the
 * bind methods fill these by position: id, the four names, url, thumbnail, view, videoLength,
 * levelId, videoType, then the two flags. exists and the condition clause find a row by id alone.
 */
package com.belmevex.easyfrench.model.videos;

import android.content.ContentValues;

import com.belmevex.easyfrench.model.videos.ListVideoObject.VideoObject;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter for ListVideoObject.VideoObject in table video, keyed by id. A row keeps the
 * whole video, so the favorite and history lists can be shown offline, plus the 0/1 flags
 * is_favorite and is_seen. Column order must agree across ALL_COLUMN_PROPERTIES, the binds and
 * the SQL.
 */
public final class VideoObject_Table extends ModelAdapter<VideoObject> {

    /**
     * Integer key column, used in conditions such as id.eq(videoId).
     */
    public static final Property<Integer> id = new Property<Integer>(VideoObject.class, "id");

    public static final Property<String> name = new Property<String>(VideoObject.class, "name");

    public static final Property<String> nameEn = new Property<String>(VideoObject.class, "nameEn");

    public static final Property<String> nameVn = new Property<String>(VideoObject.class, "nameVn");

    public static final Property<String> nameRo = new Property<String>(VideoObject.class, "nameRo");

    public static final Property<String> url = new Property<String>(VideoObject.class, "url");

    public static final Property<String> thumbnail = new Property<String>(VideoObject.class, "thumbnail");

    /**
     * Stored as INTEGER, copied from the int view field.
     */
    public static final Property<Integer> view = new Property<Integer>(VideoObject.class, "view");

    public static final Property<String> videoLength = new Property<String>(VideoObject.class, "videoLength");

    public static final Property<Integer> levelId = new Property<Integer>(VideoObject.class, "levelId");

    public static final Property<String> videoType = new Property<String>(VideoObject.class, "videoType");

    /**
     * The column name differs from the field isFavorite, so queries must use this property, for
     * example is_favorite.eq(1) to select favorites.
     */
    public static final Property<Integer> is_favorite = new Property<Integer>(VideoObject.class, "is_favorite");

    /**
     * Stored under is_seen while the field is isSeen, the same naming split as is_favorite.
     */
    public static final Property<Integer> is_seen = new Property<Integer>(VideoObject.class, "is_seen");

    /**
     * Thirteen columns in the same order as the insert column list and the insert binds.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, nameEn, nameVn, nameRo, url, thumbnail, view, videoLength, levelId, videoType, is_favorite, is_seen};

    public VideoObject_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(VideoObject model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Matches at most one row, because id is the primary key.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Class<VideoObject> getModelClass() {
        return VideoObject.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets plain and back-quoted names both match; getProperty("is_favorite")
        // returns is_favorite, but "isFavorite" throws because the column name has the underscore.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                return name;
            }
            case "`nameEn`": {
                return nameEn;
            }
            case "`nameVn`": {
                return nameVn;
            }
            case "`nameRo`": {
                return nameRo;
            }
            case "`url`": {
                return url;
            }
            case "`thumbnail`": {
                return thumbnail;
            }
            case "`view`": {
                return view;
            }
            case "`videoLength`": {
                return videoLength;
            }
            case "`levelId`": {
                return levelId;
            }
            case "`videoType`": {
                return videoType;
            }
            case "`is_favorite`": {
                return is_favorite;
            }
            case "`is_seen`": {
                return is_seen;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final VideoObject newInstance() {
        return new VideoObject();
    }

    @Override
    public final boolean exists(VideoObject model, DatabaseWrapper wrapper) {
        // True once a row with this video's id exists.
        return SQLite.selectCountOf().from(VideoObject.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VideoObject model, int start) {
        // The start offset shifts all thirteen slots; with start 0, id takes slot 1 and is_seen
        // slot 13.
        statement.bindLong(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindStringOrNull(3 + start, model.nameEn);
        statement.bindStringOrNull(4 + start, model.nameVn);
        statement.bindStringOrNull(5 + start, model.nameRo);
        statement.bindStringOrNull(6 + start, model.url);
        statement.bindStringOrNull(7 + start, model.thumbnail);
        // view, levelId and both flags are primitive ints bound with bindLong, so this adapter
        // never writes NULL for them.
        statement.bindLong(8 + start, model.view);
        statement.bindStringOrNull(9 + start, model.videoLength);
        statement.bindLong(10 + start, model.levelId);
        statement.bindStringOrNull(11 + start, model.videoType);
        // Slots 12 and 13 carry the flag fields into the snake_case columns.
        statement.bindLong(12 + start, model.isFavorite);
        statement.bindLong(13 + start, model.isSeen);
    }

    @Override
    public final String getTableName() {
        return "`video`";
    }

    @Override
    public final String getCreationQuery() {
        // PRIMARY KEY(id) lets the table hold only one row per video id.
        return "CREATE TABLE IF NOT EXISTS `video`(`id` INTEGER, `name` TEXT, `nameEn` TEXT, `nameVn` TEXT, `nameRo` TEXT, `url` TEXT, `thumbnail` TEXT, `view` INTEGER, `videoLength` TEXT, `levelId` INTEGER, `videoType` TEXT, `is_favorite` INTEGER, `is_seen` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Thirteen placeholders, filled by bindToInsertStatement in the same column order.
        return "INSERT INTO `video`(`id`,`name`,`nameEn`,`nameVn`,`nameRo`,`url`,`thumbnail`,`view`,`videoLength`,`levelId`,`videoType`,`is_favorite`,`is_seen`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Fourteen placeholders: thirteen SET values, then the WHERE id. SET also rewrites id, but
        // bindToUpdateStatement passes the same value to both, so the key does not change.
        return "UPDATE `video` SET `id`=?,`name`=?,`nameEn`=?,`nameVn`=?,`nameRo`=?,`url`=?,`thumbnail`=?,`view`=?,`videoLength`=?,`levelId`=?,`videoType`=?,`is_favorite`=?,`is_seen`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `video` WHERE `id`=?";
    }

    @Override
    public final void bindToInsertValues(ContentValues values, VideoObject model) {
        // Keys are back-quoted column names, as in the SQL strings; int fields are boxed and never
        // null.
        values.put("`id`", model.id);
        values.put("`name`", model.name);
        values.put("`nameEn`", model.nameEn);
        values.put("`nameVn`", model.nameVn);
        values.put("`nameRo`", model.nameRo);
        values.put("`url`", model.url);
        values.put("`thumbnail`", model.thumbnail);
        values.put("`view`", model.view);
        values.put("`videoLength`", model.videoLength);
        values.put("`levelId`", model.levelId);
        values.put("`videoType`", model.videoType);
        // The flags go under the snake_case keys, the same as in the statement binds.
        values.put("`is_favorite`", model.isFavorite);
        values.put("`is_seen`", model.isSeen);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, VideoObject model) {
        // Slots 1 to 13 follow the insert order with no offset.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.name);
        statement.bindStringOrNull(3, model.nameEn);
        statement.bindStringOrNull(4, model.nameVn);
        statement.bindStringOrNull(5, model.nameRo);
        statement.bindStringOrNull(6, model.url);
        statement.bindStringOrNull(7, model.thumbnail);
        statement.bindLong(8, model.view);
        statement.bindStringOrNull(9, model.videoLength);
        statement.bindLong(10, model.levelId);
        statement.bindStringOrNull(11, model.videoType);
        statement.bindLong(12, model.isFavorite);
        statement.bindLong(13, model.isSeen);
        // Slot 14 fills the WHERE clause.
        statement.bindLong(14, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, VideoObject model) {
        // Delete needs only the key in its single slot.
        statement.bindLong(1, model.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, VideoObject model) {
        // Each column is read by name, so their order in the cursor does not matter.
        model.id = cursor.getIntOrDefault("id");
        model.name = cursor.getStringOrDefault("name");
        model.nameEn = cursor.getStringOrDefault("nameEn");
        model.nameVn = cursor.getStringOrDefault("nameVn");
        model.nameRo = cursor.getStringOrDefault("nameRo");
        model.url = cursor.getStringOrDefault("url");
        model.thumbnail = cursor.getStringOrDefault("thumbnail");
        model.view = cursor.getIntOrDefault("view");
        model.videoLength = cursor.getStringOrDefault("videoLength");
        model.levelId = cursor.getIntOrDefault("levelId");
        model.videoType = cursor.getStringOrDefault("videoType");
        // Reads the snake_case columns back into the isFavorite and isSeen fields, the reverse of
        // the binds.
        model.isFavorite = cursor.getIntOrDefault("is_favorite");
        model.isSeen = cursor.getIntOrDefault("is_seen");
    }
}
