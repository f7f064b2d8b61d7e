package com.raizlabs.android.dbflow.config;

import com.belmevex.easyfrench.database.EasyNewsDB_Database;
import com.belmevex.easyfrench.database.GrammarDB_Database;
import com.belmevex.easyfrench.database.NewsOfflineDB_Database;
import com.belmevex.easyfrench.database.VideoDB_Database;
import com.belmevex.easyfrench.database.WordReviewDB_Database;

/**
 * The app's database holder, the class DBFlow's annotation processor would generate: the DBFlow
 * stand-in's FlowManager.init(Context) loads it by this name and calls this constructor, which
 * creates each database definition; each definition registers its table adapters (and
 * migrations) and which model class lives in it. Databases open on first use.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        putDatabase(new EasyNewsDB_Database(this));
        putDatabase(new GrammarDB_Database(this));
        putDatabase(new NewsOfflineDB_Database(this));
        putDatabase(new VideoDB_Database(this));
        putDatabase(new WordReviewDB_Database(this));
    }
}
