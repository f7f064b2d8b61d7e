package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.model.videos.VideoObject_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition DBFlow's annotation processor would generate for VideoDB: database
 * `favorite_video` with the table of favorite and seen videos.
 */
public final class VideoDB_Database extends DatabaseDefinition {

    public VideoDB_Database(DatabaseHolder holder) {
        addModelAdapter(new VideoObject_Table(this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return VideoDB.class;
    }

    @Override
    public final String getDatabaseName() {
        return VideoDB.DATABASE_NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return VideoDB.DATABASE_VERSION;
    }
}
