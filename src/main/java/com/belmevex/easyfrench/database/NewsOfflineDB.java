/*
 * Offline DBFlow store for news lists, news details, seen-news history and saved translations.
 * Most reads return an RxJava Single built by Companion.createSingle from BaseDbFlow around a
 * lambda that holds the query; the count, check and save helpers query directly. Most list reads
 * take a one-based page, return ten rows newest first, and turn each NewsOffline row into a News
 * through getSimpleNews. Translations live in NewsTranslationOffline rows keyed by news id and
 * language. Each row's data column holds a Gson JSON array of NewsTranslation, and
 * saveNewsTranslation updates a matching row before it creates a new one.
 */
package com.belmevex.easyfrench.database;

import com.belmevex.easyfrench.base.BaseDbFlow;
import com.belmevex.easyfrench.model.news.DetailNews;
import com.belmevex.easyfrench.model.news.DifficultNewsItem;
import com.belmevex.easyfrench.model.news.EasyNewsItem;
import com.belmevex.easyfrench.model.news.News;
import com.belmevex.easyfrench.model.news.NewsDetailOffline;
import com.belmevex.easyfrench.model.news.NewsDetailOffline_Table;
import com.belmevex.easyfrench.model.news.NewsOffline;
import com.belmevex.easyfrench.model.news.NewsOffline_Table;
import com.belmevex.easyfrench.model.news.SeenNewsItem;
import com.belmevex.easyfrench.model.news.SeenNewsItem_Table;
import com.belmevex.easyfrench.model.news.translation.NewsTranslation;
import com.belmevex.easyfrench.model.news.translation.NewsTranslationOffline;
import com.belmevex.easyfrench.model.news.translation.NewsTranslationOffline_Table;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import io.reactivex.Single;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// using rx single

public class NewsOfflineDB extends BaseDbFlow {
    static final String NAME = "news_offline";
    public static final int VERSION = 1;

    public static Single<List<News>> filterNews(String source, boolean isDifficult, int page) {
        return Companion.createSingle(() -> {
            // page is one-based: page 1 reads rows 1 to 10 and page 3 skips 20. The source
            // condition is built only for a non-empty source; otherwise null is passed to and().
            List<NewsOffline> list = SQLite.select().from(NewsOffline.class)
                    .where(NewsOffline_Table.isDifficult.eq(isDifficult))
                    .and(source == null || source.isEmpty() ? null : NewsOffline_Table.source.eq(source))
                    .orderBy(NewsOffline_Table.date, false)
                    .offset((page - 1) * 10)
                    .limit(10)
                    .queryList();
            List<News> listNews = new ArrayList<>();
            for (NewsOffline no : list) {
                listNews.add(no.getSimpleNews());
            }
            return listNews;
        });
    }

    public static Single<ArrayList<NewsOffline>> loadNewsOffline(int page, boolean isDifficult) {
        // Same paging as filterNews, but the raw NewsOffline rows are copied into an ArrayList
        // with no conversion to News.
        return Companion.createSingle(() -> new ArrayList<>(SQLite.select().from(NewsOffline.class)
                .where(NewsOffline_Table.isDifficult.eq(isDifficult))
                .orderBy(NewsOffline_Table.date, false)
                .offset((page - 1) * 10)
                .limit(10)
                .queryList()));
    }

    public static Single<ArrayList<NewsOffline>> loadNewsOffline(String category, int page, boolean isDifficult) {
        // category is matched as a substring of source with LIKE %category%, so any source that
        // contains it qualifies, and a % or _ inside category acts as a wildcard.
        return Companion.createSingle(() -> new ArrayList<>(SQLite.select().from(NewsOffline.class)
                .where(NewsOffline_Table.isDifficult.eq(isDifficult))
                .and(NewsOffline_Table.source.like("%" + category + "%"))
                .orderBy(NewsOffline_Table.date, false)
                .offset((page - 1) * 10)
                .limit(10)
                .queryList()));
    }

    public static Single<List<News>> loadHistoryNews(int page) {
        return Companion.createSingle(() -> {
            // Reads history one one-based page of ten at a time and keeps only the ids.
            List<SeenNewsItem> listHistory = SQLite.select().from(SeenNewsItem.class)
                    .orderBy(NewsOffline_Table.date, false)
                    .offset((page - 1) * 10)
                    .limit(10)
                    .queryList();
            List<String> idNews = new ArrayList<>();
            for (SeenNewsItem sni : listHistory) {
                idNews.add(sni.getId());
            }
            // Fetches all matching news in a single IN query. Without ORDER BY its row order has
            // no link to idNews, so the map below restores it.
            List<NewsOffline> listNewsOffline = new ArrayList<>(SQLite.select().from(NewsOffline.class)
                    .where(NewsOffline_Table.id.in(idNews))
                    .queryList());

            Map<String, News> mapNewsHistory = new HashMap<>();
            for (NewsOffline no : listNewsOffline) {
                mapNewsHistory.put(no.getId(), no.getSimpleNews());
            }

            List<News> listData = new ArrayList<>();
            // Rebuilds the list in history order and drops ids that have no stored NewsOffline
            // row: history [c, a, b] with only a and c stored gives [c, a].
            for (String newsId : idNews) {
                if (mapNewsHistory.get(newsId) != null) {
                    listData.add(mapNewsHistory.get(newsId));
                }
            }
            return listData;
        });
    }

    public static Single<List<News>> loadOtherNews(String idContent, Boolean isDifficult) {
        return Companion.createSingle(() -> {
            // Returns up to five newest items of the same difficulty, leaving out the row whose id
            // is idContent.
            List<NewsOffline> list = SQLite.select().from(NewsOffline.class)
                    .where(NewsOffline_Table.id.notEq(idContent))
                    .and(NewsOffline_Table.isDifficult.is(isDifficult))
                    .limit(5)
                    .orderBy(NewsOffline_Table.date, false)
                    .queryList();
            List<News> listNews = new ArrayList<>();
            for (NewsOffline no : list) {
                listNews.add(no.getSimpleNews());
            }
            return listNews;
        });
    }

    public static Single<List<News>> loadNewsHasMyOwnTranslation(int directionId, int page) {
        return Companion.createSingle(() -> {
            // data holds the translation JSON, so this is a text search for the digits of
            // directionId anywhere inside it.
            List<NewsTranslationOffline> list_translation = SQLite.select()
                    .from(NewsTranslationOffline.class)
                    .where(NewsTranslationOffline_Table.data.like("%" + directionId + "%"))
                    .queryList();
            List<String> listIdNews = new ArrayList<>();
            for (NewsTranslationOffline nto : list_translation) {
                listIdNews.add(nto.getIdNews());
            }
            // This IN query has no ordering, and the one-based page is applied after the id
            // filter.
            List<NewsOffline> list = SQLite.select().from(NewsOffline.class)
                    .where(NewsOffline_Table.id.in(listIdNews))
                    .offset((page - 1) * 10)
                    .limit(10)
                    .queryList();
            List<News> listNews = new ArrayList<>();
            for (NewsOffline no : list) {
                listNews.add(no.getSimpleNews());
            }
            return listNews;
        });
    }

    public static Single<Boolean> clearTranslation() {
        return Companion.createSingle(() -> {
            // Drops every saved translation row for every news item and language, then emits true.
            Delete.table(NewsTranslationOffline.class);
            return true;
        });
    }

    public static boolean checkFavorite(String id) {
        NewsOffline ne = SQLite.select().from(NewsOffline.class)
                .where(NewsOffline_Table.id.eq(id)).querySingle();
        // A news item with no offline row counts as not favorite.
        if (ne == null) return false;
        else return ne.isFavorite();
    }

    public static Single<Boolean> setFavorite(String id) {
        return Companion.createSingle(() -> {
            NewsOffline ne = SQLite.select().from(NewsOffline.class)
                    .where(NewsOffline_Table.id.eq(id)).querySingle();
            // Toggles the flag, so a favorite is unmarked and a non-favorite is marked. The Single
            // emits false when the row is missing and otherwise the result of update().
            if (ne == null) return false;
            ne.setFavorite(!ne.isFavorite());
            return ne.update();
        });
    }

    private static List<News> getListData(int page, boolean isDifficult) {
        // Favorite rows of one difficulty, newest first, in a one-based page of ten.
        // loadFavoriteNews uses this query.
        List<NewsOffline> list = SQLite.select().from(NewsOffline.class)
                .where(NewsOffline_Table.isFavorite.eq(true))
                .and(NewsOffline_Table.isDifficult.eq(isDifficult))
                .orderBy(NewsOffline_Table.date, false)
                .offset((page - 1) * 10)
                .limit(10)
                .queryList();
        List<News> listNews = new ArrayList<>();
        for (NewsOffline no : list) {
            listNews.add(no.getSimpleNews());
        }
        return listNews;
    }

    public static Single<List<News>> loadFavoriteNews(int page, int newsType) {
        // newsType 0 means easy and 1 means difficult. Any other value joins both lists for the
        // same page, easy first, so page 2 gives easy rows 11 to 20 followed by difficult rows 11
        // to 20, up to 20 items.
        if (newsType == 0) {
            return Companion.createSingle(() -> getListData(page, false));
        }
        if (newsType == 1) {
            return Companion.createSingle(() -> getListData(page, true));
        }
        return Companion.createSingle(() -> {
            List<News> listSimple = getListData(page, false);
            listSimple.addAll(getListData(page, true));
            return listSimple;
        });
    }

    public static Single<Boolean> removeAllFavorite(boolean isEasy) {
        return Companion.createSingle(() -> {
            // Only clears the flag and keeps the rows; isEasy true matches rows where isDifficult
            // is false.
            SQLite.update(NewsOffline.class).set(NewsOffline_Table.isFavorite.eq(false))
                    .where(NewsOffline_Table.isDifficult.eq(!isEasy)).execute();
            return true;
        });
    }

    public static int getNumFavoriteNews() {
        // Counts favorites of both difficulties.
        List<NewsOffline> listNews = SQLite.select().from(NewsOffline.class)
                .where(NewsOffline_Table.isFavorite.eq(true)).queryList();
        return listNews.size();
    }

    public static Single<DetailNews> loadDetailNews(String id) {
        return Companion.createSingle(() -> {
            // Expects a detail row for id; checkExistDetailNewsOffline can test for one.
            NewsDetailOffline ndo = SQLite.select().from(NewsDetailOffline.class)
                    .where(NewsDetailOffline_Table.id.eq(id))
                    .querySingle();
            return ndo.getDetailNews();
        });
    }

    public static News loadNewsById(String id) {
        NewsOffline ne = SQLite.select().from(NewsOffline.class).where(NewsOffline_Table.id.eq(id)).querySingle();
        // Returns null, not an empty News, when id has no row.
        if (ne == null) return null;
        else return ne.getSimpleNews();
    }

    public static boolean checkExistDetailNewsOffline(String id) {
        return SQLite.select().from(NewsDetailOffline.class).where(NewsDetailOffline_Table.id.eq(id)).count() > 0;
    }

    public static void saveEasyNewsOffline(EasyNewsItem easyNewsItem) {
        try {
            // Saves a single item through a FastStoreModelTransaction on the database registered
            // for NewsOfflineDB. DBFlow's save inserts or updates by primary key, and an
            // IllegalStateException from DBFlow is dropped.
            FastStoreModelTransaction<EasyNewsItem> insertTransactionNews =
                    FastStoreModelTransaction
                            .saveBuilder(FlowManager.getModelAdapter(EasyNewsItem.class))
                            .add(easyNewsItem)
                            .build();
            FlowManager.getDatabase(NewsOfflineDB.class).executeTransaction(insertTransactionNews);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void saveDifficultNewsOffline(DifficultNewsItem difficultNewsItem) {
        // Works like saveEasyNewsOffline but for DifficultNewsItem, except that an
        // IllegalStateException reaches the caller.
        FastStoreModelTransaction<DifficultNewsItem> insertTransactionDetail =
                FastStoreModelTransaction
                        .saveBuilder(FlowManager.getModelAdapter(DifficultNewsItem.class))
                        .add(difficultNewsItem)
                        .build();
        FlowManager.getDatabase(NewsOfflineDB.class).executeTransaction(insertTransactionDetail);
    }

    public static boolean checkSeen(String newsId) {
        try {
            // An item counts as seen when a SeenNewsItem with this id exists; the result is also
            // false when DBFlow throws IllegalStateException.
            return SQLite.select().from(SeenNewsItem.class).where(SeenNewsItem_Table.id.eq(newsId)).querySingle() != null;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static int getNumNewsReadedDay(long timestamp) {
        try {
            Date yesterday_begin = new Date(timestamp);
            // The window runs from timestamp to 86,400,000 minus 1,000, that is 86,399,000 ms,
            // later, and between includes both ends. This product fits in an int.
            Date yesterday_last = new Date(timestamp + 24 * 3600 * 1000 - 1000);
            List<SeenNewsItem> list = SQLite.select().from(SeenNewsItem.class).where(SeenNewsItem_Table.date.between(yesterday_begin).and(yesterday_last)).queryList();
            return list.size();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static int getNumNewsReaded() {
        try {
            // Counts all seen items and returns 0 on IllegalStateException.
            List<SeenNewsItem> list = SQLite.select().from(SeenNewsItem.class).queryList();
            return list.size();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static int getNumTranslationHistory(String data) {
        // Counts rows whose translation JSON contains data as a substring.
        List<NewsTranslationOffline> list = SQLite.select().from(NewsTranslationOffline.class)
                .where(NewsTranslationOffline_Table.data.like("%" + data + "%"))
                .queryList();
        return list.size();
    }

    /**
     * idNews is either a JSON array of ids, detected by "[", or a single id. The ids are matched
     * with IN, then lang is added with AND.
     */
    public static List<NewsTranslationOffline> getNewsTranslationOffline(String idNews, String lang) {
        try {
            // where() starts with no condition, so the id filter can be chosen below.
            Where where = SQLite.select().from(NewsTranslationOffline.class).where();
            if (idNews.contains("[")) {
                List<String> idNewsList = new Gson().fromJson(idNews, new TypeToken<List<String>>() {
                }.getType());
                where.and(NewsTranslationOffline_Table.idNews.in(idNewsList));
            } else {
                where.or(NewsTranslationOffline_Table.idNews.eq(idNews));
            }
            List<NewsTranslationOffline> list = where
                    .and(NewsTranslationOffline_Table.lang.eq(lang))
                    .queryList();
            return list;
        } catch (IllegalStateException e) {
            // null, not an empty list, signals the failure, and both callers below check for it.
            return null;
        }
    }

    public static List<NewsTranslation> getTranslationOfflineById(String idNews, String lang) {
        List<NewsTranslation> data = new ArrayList<>();
        // Flattens the translations of every matching row into one list, which is empty when
        // nothing matches or the lookup fails.
        List<NewsTranslationOffline> list = getNewsTranslationOffline(idNews, lang);
        if (list != null) {
            for (NewsTranslationOffline nto : list) {
                data.addAll(nto.getNewsTranslation());
            }
        }
        return data;
    }

    public static void saveNewsTranslation(String idNews, String lang, List<NewsTranslation> listNewsTranslation) {
        // Groups the incoming translations by their own news id, keeping input order within each
        // group.
        HashMap<String, List<NewsTranslation>> mapTranslation = new HashMap<>();
        for (NewsTranslation nt : listNewsTranslation) {
            if (!mapTranslation.containsKey(nt.getNewsId()) || mapTranslation.get(nt.getNewsId()) == null) {
                List<NewsTranslation> newsTranslationList = new ArrayList<>();
                newsTranslationList.add(nt);
                mapTranslation.put(nt.getNewsId(), newsTranslationList);
            } else {
                List<NewsTranslation> list = mapTranslation.get(nt.getNewsId());
                list.add(nt);
                mapTranslation.put(nt.getNewsId(), list);
            }
        }

        // Each stored row for idNews and lang that has a group gets its data replaced by that
        // group, not merged. The group is then removed so it is not inserted again, and stored
        // rows without a group stay untouched.
        List<NewsTranslationOffline> list = getNewsTranslationOffline(idNews, lang);
        if (list != null) {
            for (NewsTranslationOffline nto : list) {
                if (mapTranslation.containsKey(nto.getIdNews()) && mapTranslation.get(nto.getIdNews()) != null) {
                    Gson gson = new Gson();
                    nto.setData(gson.toJson(mapTranslation.get(nto.getIdNews())));
                    nto.update();

                    mapTranslation.remove(nto.getIdNews());
                }
            }
        }

        // Groups still left had no stored row and become new rows with lang. For example,
        // translations for A, A and B with a stored row for A only update A with two entries and
        // insert a new row for B.
        for (Map.Entry<String, List<NewsTranslation>> entry : mapTranslation.entrySet()) {
            NewsTranslationOffline nto = new NewsTranslationOffline(entry.getKey(), lang, new Gson().toJson(entry.getValue()));
            nto.save();
        }
    }
}
