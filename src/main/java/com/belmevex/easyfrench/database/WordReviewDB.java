/*
 * Static data access for two DBFlow tables: words kept for review (WordReviewItem) and user-made
 * categories (CategoryItem). Word lookups try two spellings of the same word, the
 * StringHelper.upperFirstCase form and the lowercase form, so a difference in case does not create
 * a separate row. A word's membership is stored twice: category holds local ids each wrapped in
 * single quotes, such as "'3''7'", and category_local holds names each wrapped in dollar signs,
 * such as "$Food$$Travel$". The category methods rewrite both strings. The sync methods work as a
 * cycle: getCategorySync and getEntrySync collect rows to push, the *Success methods clear dirty
 * and store server keys and sync_timestamp, and the *Server methods apply pulled data. Entries
 * only qualify for a push once server_key_category is positive, and pushCategorySuccess sets that
 * value on a category's words.
 */
package com.belmevex.easyfrench.database;

import android.database.sqlite.SQLiteConstraintException;

import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.word.CategoryItem;
import com.belmevex.easyfrench.model.word.CategoryItem_Table;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.model.word.WordReviewItem_Table;
import com.belmevex.easyfrench.util.helper.CategoryServer;
import com.belmevex.easyfrench.util.helper.EntryServer;
import com.belmevex.easyfrench.util.language.StringHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordReviewDB {
    static final String NAME = "wordsreview";
    public static final int VERSION = 7;

    /**
     * Merges an incoming word into the row stored under either spelling, or inserts it when no
     * such row exists. A null item is ignored. Its word must be non-null, because both spellings
     * are derived from it before the query.
     */
    public static void saveWordReview(WordReviewItem wordReview){
        if(wordReview == null) return;

        String upperCaseWord = StringHelper.Companion.upperFirstCase(wordReview.getWord());
        String lowerCaseWord = wordReview.getWord().toLowerCase();

        // querySingle yields one row, so if both spellings are stored as separate rows, only the
        // row the query returns first is merged.
        WordReviewItem _wordOld = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(_wordOld != null){
            int isEdit = 0;

            // This block runs only while the stored meaning is null, empty or the "。。。" marker,
            // which setFavorite and deleteAllMeanWordReview write. A row that already has a
            // meaning therefore also keeps its phonetic, note, level and type.
            if(_wordOld.getMean() == null || _wordOld.getMean().isEmpty() || _wordOld.getMean().equals("。。。")){
                isEdit = 1;
                _wordOld.setMean(wordReview.getMean());
                if(_wordOld.getPhonetic() == null || _wordOld.getPhonetic().isEmpty())
                    _wordOld.setPhonetic(wordReview.getPhonetic() != null?wordReview.getPhonetic():"");
                // Favorite is only switched on here, never off: an incoming false leaves a stored
                // true in place.
                if(wordReview.isFavorite())
                    _wordOld.setFavorite(wordReview.isFavorite());
                if((_wordOld.getNote() == null || _wordOld.getNote().isEmpty()) && (wordReview.getNote() != null && !wordReview.getNote().isEmpty()))
                    _wordOld.setNote(wordReview.getNote() != null? wordReview.getNote() : "");
                // An incoming level of 0 or below keeps the stored level.
                if(wordReview.getLevel() > 0 && wordReview.getLevel() != _wordOld.getLevel())
                    _wordOld.setLevel(wordReview.getLevel());
                // An incoming type of -1 keeps the stored type; any other value overwrites it.
                if(wordReview.getType() != -1){
                    _wordOld.setType(wordReview.getType());
                }
            }

            // Kind only fills an empty stored kind, and this check runs whether or not the meaning
            // block above ran.
            if (wordReview.getKind() != null && (_wordOld.getKind() == null || _wordOld.getKind().isEmpty())) {
                isEdit = 1;
                _wordOld.setKind(wordReview.getKind());
            }

            // Tag color acts as a toggle: sending the color already stored clears it to null, and
            // any other non-empty color replaces it. For example, stored "5" with incoming "5"
            // becomes null, and incoming "8" becomes "8".
            if (wordReview.getTagColor() != null && !wordReview.getTagColor().isEmpty()) {
                isEdit = 1;

                if (_wordOld.getTagColor() != null && _wordOld.getTagColor().equals(wordReview.getTagColor())) {
                    _wordOld.setTagColor(null);
                } else {
                    _wordOld.setTagColor(wordReview.getTagColor());
                }
            }

            // isEdit keeps rows that had no change from being written.
            if(isEdit == 1) FlowManager.getModelAdapter(WordReviewItem.class).update(_wordOld);
        }else {
            try {
                // A constraint violation on insert is swallowed, so the method returns without
                // saving and without an error.
                FlowManager.getModelAdapter(WordReviewItem.class).save(wordReview);
            }catch (SQLiteConstraintException ignored){}
        }
    }

    /**
     * Returns the row stored under either spelling of word, or null when there is none; word must
     * be non-null.
     */
    public static WordReviewItem loadWord(String word){
        WordReviewItem wordReviewItem = null;
        String upperCaseWord = StringHelper.Companion.upperFirstCase(word);
        String lowerCaseWord = word.toLowerCase();

        WordReviewItem wordReviewItemOld = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(wordReviewItemOld != null){
            wordReviewItem = wordReviewItemOld;
            String phonetic = wordReviewItem.getPhonetic();
            if(phonetic != null && !phonetic.isEmpty()){
                wordReviewItem.setPhonetic(phonetic);
            }
        }
        return wordReviewItem;
    }

    /**
     * Returns every row whose type and level both equal the arguments.
     */
    public static List<WordReviewItem> loadWordJLPT(int level, int type){
        return SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.type.eq(type))
                .and(WordReviewItem_Table.level.eq(level)).queryList();
    }

    /**
     * Writes the "。。。" marker into the meaning of every row, since there is no where clause. After
     * this, saveWordReview treats each row as empty and refills it on the next merge.
     */
    public static void deleteAllMeanWordReview(){
        SQLite.update(WordReviewItem.class).set(WordReviewItem_Table.mean.eq( "。。。"))
                .execute();
    }

    /**
     * Sets favorite and level on the stored row, or saves a new item built from the word, two
     * empty strings, the "。。。" marker, level, favorite and 0 when no row exists. Returns the
     * adapter's result, or false for a null or empty word.
     */
    public static boolean setFavorite(String word, int level, boolean favorite){
        if(word == null || word.isEmpty()) return false;

        String upperCaseWord = StringHelper.Companion.upperFirstCase(word);
        String lowerCaseWord = word.toLowerCase();

        WordReviewItem item = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(item != null){
            item.setFavorite(favorite);
            item.setLevel(level);
            item.changedDirty();
            return FlowManager.getModelAdapter(WordReviewItem.class).update(item);
        }else{
            WordReviewItem wordReviewItem =
                    new WordReviewItem(word, "", "。。。", "", level, favorite, 0);
            return FlowManager.getModelAdapter(WordReviewItem.class).save(wordReviewItem);
        }
    }

    public static List<WordReviewItem> getFavorite(){
        return SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.isFavorite.eq(true)).queryList();
    }

    /**
     * Returns the stored favorite flag for either spelling, or false when no row exists; word must
     * be non-null.
     */
    public static boolean isFavorite(String word){
        WordReviewItem item = null;
        String upperCaseWord = StringHelper.Companion.upperFirstCase(word);
        String lowerCaseWord = word.toLowerCase();

        WordReviewItem wordReviewItemOld = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(wordReviewItemOld != null){
            item = wordReviewItemOld;
            return item.isFavorite();
        }
        return false;
    }

    /**
     * Flips favorite, resets level to 0 and returns the resulting flag. The argument is flipped
     * first because it is what gets inserted when no row exists. When a row does exist, the stored
     * row is flipped on its own, so a stored true gives false whatever the argument held.
     */
    public static boolean toggleFavorite(WordReviewItem wordReviewItem){
        wordReviewItem.toogleFavorite();
        wordReviewItem.setLevel(0);

        String upperCaseWord = StringHelper.Companion.upperFirstCase(wordReviewItem.getWord());
        String lowerCaseWord = wordReviewItem.getWord().toLowerCase();

        WordReviewItem item = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(item == null) {
            // saveWordReview repeats the lookup, finds nothing and inserts the argument that was
            // already flipped.
            saveWordReview(wordReviewItem);
            return wordReviewItem.isFavorite();
        }else {
            item.toogleFavorite();
            if(item.getLevel() != 0)
                item.setLevel(0);
            item.changedDirty();
            FlowManager.getModelAdapter(WordReviewItem.class).update(item);
            return item.isFavorite();
        }
    }

    /**
     * Counts by loading every favorite row into a list and taking its size.
     */
    public static int getNumFavorite(){
        return SQLite.select().from(WordReviewItem.class).where(WordReviewItem_Table.isFavorite.eq(true)).queryList().size();
    }

    /**
     * Checks for at least one favorite by fetching a single row.
     */
    public static boolean isEmptyFavorite(){
        return SQLite.select().from(WordReviewItem.class).where(WordReviewItem_Table.isFavorite.eq(true)).querySingle() == null;
    }

    /**
     * Returns the first non-zero remember value among the rows stored under either spelling.
     * Returns 0 when the word is null, empty or absent, or when all its rows hold 0.
     */
    public static int getRemember(String word) {
        int remember = 0;
        if(word != null && !word.isEmpty()) {
            String upperCaseWord = StringHelper.Companion.upperFirstCase(word);
            String lowerCaseWord = word.toLowerCase();

            List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.word.eq(upperCaseWord))
                    .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                    .queryList();
            if (items != null && !items.isEmpty()) {
                for (WordReviewItem item : items) {
                    if (item.getRemember() != 0) {
                        remember = item.getRemember();
                        break;
                    }
                }
            }
        }
        return remember;
    }

    /**
     * Writes num into remember on every row matching either spelling, so both rows stay equal when
     * both spellings are stored. Does nothing for a null or empty word or when no row matches.
     */
    public static void setRemember(String word, int num){
        if(word != null && !word.isEmpty()) {
            String upperCaseWord = StringHelper.Companion.upperFirstCase(word);
            String lowerCaseWord = word.toLowerCase();

            List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.word.eq(upperCaseWord))
                    .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                    .queryList();
            if (items != null && !items.isEmpty()) {
                for (WordReviewItem item : items) {
                    item.setRemember(num);
                    item.changedDirty();
                    FlowManager.getModelAdapter(WordReviewItem.class).save(item);
                }
            }
        }
    }

    /**
     * Lists categories whose deleted flag is not 1, newest date first, because the false flag in
     * DBFlow's orderBy means descending.
     */
    public static List<CategoryItem> fetchAllCategory(){
        return SQLite.select().from(CategoryItem.class).where(CategoryItem_Table.deleted.notEq(1)).orderBy(CategoryItem_Table.date, false).queryList();
    }

    /**
     * Saves the category only when no category already has its name; returns false for null or for
     * a duplicate name.
     */
    public static boolean addCategory(CategoryItem categoryItem){
        if(categoryItem == null) return false;

        CategoryItem category = SQLite.select().from(CategoryItem.class).where(CategoryItem_Table.name.eq(categoryItem.getName())).querySingle();
        if(category == null){
            categoryItem.changedDirty();
            return FlowManager.getModelAdapter(CategoryItem.class).save(categoryItem);
        }
        return false;
    }

    /**
     * Renames a category. The call is rejected when any category already has the new name,
     * including the category itself when the name did not change. Each word whose category_local
     * holds "$old$" gets "$new$" instead: "$Food$$Travel$" renamed from Food to Meals becomes
     * "$Meals$$Travel$". The quoted ids stay as they are, since the id does not change. Words are
     * written before the category.
     */
    public static boolean updateCategory(CategoryItem categoryItem, String nameOld){
        if(categoryItem == null) return false;
        CategoryItem category = SQLite.select().from(CategoryItem.class).where(CategoryItem_Table.name.eq(categoryItem.getName())).querySingle();
        if(category == null){
            // The dollar signs are literal in LIKE, so "$Food$" does not match "$Foods$".
            List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class).where(WordReviewItem_Table.category_local.like("%$"+nameOld+"$%")).queryList();
            for(WordReviewItem item: items){
                item.setCategory_local(item.getCategory_local() != null? item.getCategory_local().replace("$"+nameOld+"$", "$"+categoryItem.getName()+"$"):"");
                item.changedDirty();
            }
            FlowManager.getModelAdapter(WordReviewItem.class).updateAll(items);

            categoryItem.changedDirty();
            return FlowManager.getModelAdapter(CategoryItem.class).update(categoryItem);
        }
        return false;
    }

    /**
     * Removes the category's quoted id and its "$name$" from every word that holds it. Then the
     * category is either kept and updated after changedDelete, or deleted outright.
     */
    public static boolean deleteCategory(CategoryItem categoryItem, boolean isSaveTrash){
        if(categoryItem == null) return false;

        int catId = categoryItem.getId();
        // The quotes around the id keep id 3 from matching "'13'", since "'13'" does not contain
        // "'3'".
        List<WordReviewItem> reviewItems = SQLite.select().from(WordReviewItem.class).where(WordReviewItem_Table.category.like("%'"+catId+"'%")).queryList();
        for(WordReviewItem item : reviewItems){
            String catNew = item.getCategory();
            if(catNew != null){
                item.setCategory(catNew.replace("'"+catId+"'", ""));
                String catLocal = item.getCategory_local();
                if(catLocal != null) catLocal = catLocal.replace("$"+categoryItem.getName()+"$", "");
                item.setCategory_local(catLocal);
                item.changedDirty();
                FlowManager.getModelAdapter(WordReviewItem.class).update(item);
            }
        }
        // With isSaveTrash the row stays in the table; otherwise it is removed.
        if(isSaveTrash) {
            categoryItem.changedDelete();
            return FlowManager.getModelAdapter(CategoryItem.class).update(categoryItem);
        } else {
            return FlowManager.getModelAdapter(CategoryItem.class).delete(categoryItem);
        }
    }

    /**
     * Wraps each matching row in a WordReview; the list is empty when nothing matches.
     */
    public static ArrayList<WordReview> getEntryWords(int catId){
        List<WordReviewItem> wordReviewItems;
        if(catId == 0){ // catId 0 means the favorite words
            wordReviewItems = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.isFavorite.eq(true))
                    .queryList();
        }else{
            wordReviewItems = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.category.like("%'"+catId+"'%"))
                    .queryList();
        }

        ArrayList<WordReview> wordReviews = new ArrayList<>();
        for(WordReviewItem item:wordReviewItems) wordReviews.add(new WordReview(item));
        return wordReviews;
    }

    /**
     * Adds the word to the category if its category string lacks the quoted id, otherwise removes
     * it, and returns true on add. The row stored under either spelling is edited when present;
     * otherwise the passed item is saved as a new row.
     */
    public static boolean toggleEntryToCategory(CategoryItem catItem, WordReviewItem wordReviewItem){
        WordReviewItem wordItem = null;
        String upperCaseWord = StringHelper.Companion.upperFirstCase(wordReviewItem.getWord());
        String lowerCaseWord = wordReviewItem.getWord().toLowerCase();

        WordReviewItem wordReviewItemOld = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(wordReviewItemOld != null){
            wordItem = wordReviewItemOld;
        }else{
            wordItem = wordReviewItem;
        }

        boolean isAdd = false;

        String category = wordItem.getCategory();
        if(category != null){
            // Example with id 7: "'3'" becomes "'3''7'" and isAdd is true, while "'3''7'" becomes
            // "'3'".
            if(category.contains("'"+catItem.getId()+"'")) {
                category = category.replace("'"+catItem.getId()+"'", "");
            }else{
                category += "'"+catItem.getId()+"'";
                isAdd = true;
            }
        }else{
            category = "'"+catItem.getId()+"'";
            isAdd = true;
        }
        wordItem.setCategory(category);

        String catLocal = wordItem.getCategory_local();
        // A name already present is kept on an add and removed on a removal; a name that is absent
        // is appended.
        if(catLocal != null){
            if(catLocal.contains("$"+catItem.getName()+"$")) {
                catLocal = isAdd ? catLocal : catLocal.replace("$"+catItem.getName()+"$", "");
            }else{
                catLocal += "$"+catItem.getName()+"$";
            }
        }else{
            catLocal = "$"+catItem.getName()+"$";
        }
        wordItem.setCategory_local(catLocal);

        wordItem.changedDirty();
        // Every toggle, add or remove, overwrites server_key_category with this category's server
        // key, so it holds the key of the last category toggled; getEntrySync needs that value
        // above 0.
        wordItem.setServer_key_category(catItem.getServer_key());
        FlowManager.getModelAdapter(WordReviewItem.class).save(wordItem);

        return isAdd;
    }

    /**
     * Removes membership in catId and catName from the row stored under either spelling, or from
     * the passed item when none is stored. Returns the save result, or false when category does
     * not hold the quoted id.
     */
    public static boolean removeEntryFromCategory(int catId, String catName, WordReviewItem item){
        String upperCaseWord = StringHelper.Companion.upperFirstCase(item.getWord());
        String lowerCaseWord = item.getWord().toLowerCase();

        WordReviewItem wordReviewItemOld = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.word.eq(upperCaseWord))
                .or(WordReviewItem_Table.word.eq(lowerCaseWord))
                .querySingle();
        if(wordReviewItemOld != null){
            item = wordReviewItemOld;
        }

        String category = item.getCategory();
        if(category != null && category.contains("'"+catId+"'")){
            // replaceAll takes a regex, but quotes and digits have no special meaning in one, so
            // every occurrence is removed literally.
            category = category.replaceAll("'"+catId+"'", "");
            item.setCategory(category);

            String catLocal = item.getCategory_local();
            if(catLocal != null && catLocal.contains("$"+catName+"$")){
                catLocal = catLocal.replace("$"+catName+"$", "");
            }
            item.setCategory_local(catLocal);
            item.changedDirty();

            return FlowManager.getModelAdapter(WordReviewItem.class).save(item);
        }
        return false;
    }

    /**
     * Maps each word to its tag color parsed as a decimal int. The query skips null, empty and
     * "-1" colors. When two rows share a word, the later one in the list takes the key.
     */
    public static HashMap<String, Integer> fetchTagColors(){
        HashMap<String, Integer> data = new HashMap<>();
        List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.tagColor.isNotNull())
                .and(WordReviewItem_Table.tagColor.notEq(""))
                .and(WordReviewItem_Table.tagColor.notEq("-1"))
                .queryList();
        for (WordReviewItem item : items) {
            if(item.getWord() != null && !item.getWord().isEmpty()
                    && item.getTagColor() != null && !item.getTagColor().isEmpty()) {
                data.put(item.getWord(), Integer.parseInt(item.getTagColor()));
            }
        }
        return data;
    }

    /**
     * Sets the meaning to null on every row and saves them all. This leaves null rather than the
     * marker, which saveWordReview also treats as empty.
     */
    public static void clearMeaning(){
        List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class).queryList();
        for(WordReviewItem item: items){
            item.setMean(null);
        }
        FlowManager.getModelAdapter(WordReviewItem.class).saveAll(items);
    }

    /**
     * Returns the highest category sync_timestamp, or 0 when the table is empty.
     */
    public static long getMaxTimestampCategory(){
        CategoryItem item = SQLite.select().from(CategoryItem.class)
                .orderBy(CategoryItem_Table.sync_timestamp.desc())
                .limit(1)
                .querySingle();
        if(item != null) return item.getSync_timestamp();
        return 0;
    }

    /**
     * Returns the highest word sync_timestamp, or 0 when the table is empty.
     */
    public static long getMaxTimestampEntry(){
        WordReviewItem item = SQLite.select().from(WordReviewItem.class)
                .orderBy(WordReviewItem_Table.sync_timestamp.desc())
                .limit(1)
                .querySingle();
        if(item != null) return item.getSync_timestamp();
        return 0;
    }

    /**
     * Only rows that have a server key and dirty 0 are removed. Rows never pushed, or with edits
     * not yet pushed, remain.
     */
    public static void deleteLocalSyncedTable(){
        // delete all category already synced in server
        SQLite.delete().from(CategoryItem.class)
                .where(CategoryItem_Table.server_key.greaterThan(0))
                .and(CategoryItem_Table.dirty.eq(0))
                .execute();

        // delete all entry already synced in server
        SQLite.delete().from(WordReviewItem.class)
                .where(WordReviewItem_Table.server_key.greaterThan(0))
                .and(WordReviewItem_Table.dirty.eq(0))
                .execute();
    }

    /**
     * Matches a server category to a local one by name or by server key, so a category created
     * locally with the same name pairs with it; returns null if neither matches.
     */
    public static CategoryItem checkIfServerCategory(CategoryServer catServer){
        CategoryItem catItem = null;
        CategoryItem item = SQLite.select().from(CategoryItem.class)
                .where(CategoryItem_Table.name.eq(catServer.getName()))
                .or(CategoryItem_Table.server_key.eq(catServer.getId())).querySingle();
        if(item != null){
            catItem = item;
        }
        return catItem;
    }

    /**
     * Does nothing when no local category has server_key id. Otherwise it strips that category's
     * local quoted id and "$name$" from the words linked through server_key_category, then deletes
     * the category.
     */
    public static void deleteCategoryServer(int id, String name){
        CategoryItem item = SQLite.select().from(CategoryItem.class)
                .where(CategoryItem_Table.server_key.eq(id))
                .querySingle();
        if(item != null){
            // remove this category from the words that belong to it
            List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.server_key_category.eq(id))
                    .queryList();
            if(items != null && !items.isEmpty()){
                for(int i = 0; i<items.size(); i++){
                    String catNew = items.get(i).getCategory();
                    if(catNew != null && catNew.contains("'"+item.getId()+"'")){
                        catNew = catNew.replaceAll("'"+item.getId()+"'", "");
                        items.get(i).setCategory(catNew);

                        String catLocal = items.get(i).getCategory_local();
                        if(catLocal != null && catLocal.contains("$"+name+"$")){
                            catLocal = catLocal.replace("$"+name+"$", "");
                        }
                        items.get(i).setCategory_local(catLocal);
                        items.get(i).changedDirty();
                    }
                }
                // saveAll writes every linked word, including the ones whose category lacked the
                // id and were left unchanged.
                FlowManager.getModelAdapter(WordReviewItem.class).saveAll(items);
            }

            // delete the local category
            FlowManager.getModelAdapter(CategoryItem.class).delete(item);
        }
    }

    /**
     * Overwrites the name and both timestamps and clears dirty on the category with this server
     * key. No row is created when none matches, and server_key is set to the same id it was
     * matched on.
     */
    public static void updateCategoryServer(CategoryServer catServer){
        SQLite.update(CategoryItem.class)
                .set(CategoryItem_Table.name.eq(catServer.getName()),
                        CategoryItem_Table.sync_timestamp.eq(catServer.getUpdatedAt()),
                        CategoryItem_Table.update_timestamp.eq(catServer.getUpdatedAt()),
                        CategoryItem_Table.server_key.eq(catServer.getId()),
                        CategoryItem_Table.dirty.eq(0))
                .where(CategoryItem_Table.server_key.eq(catServer.getId()))
                .execute();
    }

    /**
     * Builds one CategoryItem per server category and saves them in one batch; an empty list does
     * nothing.
     */
    public static void insertCategoryServer(ArrayList<CategoryServer> categoryServers){
        if(categoryServers.isEmpty()) return;

        List<CategoryItem> items = new ArrayList<>();
        for(CategoryServer catServer:categoryServers){
            items.add(new CategoryItem(catServer));
        }
        FlowManager.getModelAdapter(CategoryItem.class).saveAll(items);
    }

    /**
     * true returns rows with deleted 1, to be sent as deletions; false returns rows with dirty 1.
     * A row with both flags set appears in both lists.
     */
    public static List<CategoryItem> getCategorySync(boolean isDeleted){
        if(isDeleted){
            return SQLite.select().from(CategoryItem.class)
                    .where(CategoryItem_Table.deleted.eq(1))
                    .queryList();
        }else{
            return SQLite.select().from(CategoryItem.class)
                    .where(CategoryItem_Table.dirty.eq(1))
                    .queryList();
        }
    }

    /**
     * Records the server's reply to a category push. data holds the new server keys in the same
     * order as items, so it needs at least as many elements as items. Each category gets dirty 0,
     * its key and ts_update. Every word whose category holds the category's quoted id gets that
     * key as server_key_category, which lets getEntrySync pick it up.
     */
    public static void pushCategorySuccess(ArrayList<Integer> data, int ts_update, ArrayList<CategoryItem> items){
        int index = 0;
        for (CategoryItem item:items) {
            // Try to update it
            item.setDirty(0);
            item.setServer_key(data.get(index));
            item.setSync_timestamp(ts_update);

            FlowManager.getModelAdapter(CategoryItem.class).save(item);

            List<WordReviewItem> childrens = SQLite.select().from(WordReviewItem.class)
                    .where(WordReviewItem_Table.category.like("%'"+item.getId()+"'%"))
                    .queryList();
            for(int i = 0; i<childrens.size(); i++) childrens.get(i).setServer_key_category(data.get(index));

            FlowManager.getModelAdapter(WordReviewItem.class).saveAll(childrens);
            index++;
        }
    }

    /**
     * Marks pushed category updates as synced, with dirty 0 and sync_timestamp ts_update.
     */
    public static void updateCategorySuccess(int ts_update, ArrayList<CategoryItem> items){
        for (CategoryItem item:items) {
            // Try to update it
            item.setDirty(0);
            item.setSync_timestamp(ts_update);
            FlowManager.getModelAdapter(CategoryItem.class).save(item);
        }
    }

    public static void deletedCategorySuccess(ArrayList<CategoryItem> items){
        FlowManager.getModelAdapter(CategoryItem.class).deleteAll(items);
    }

    /**
     * Finds the word with exactly the entry's name under the category whose server key is the
     * entry's category_id. Unlike the local lookups, this tries only one spelling.
     */
    public static WordReviewItem checkIfServerKeyEntry(EntryServer server){
        return SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.server_key_category.eq(server.getCategory_id()))
                .and(WordReviewItem_Table.word.eq(server.getName()))
                .querySingle();
    }

    /**
     * Inserts entries pulled from the server and skips any without a name. Local quoted ids are
     * rebuilt from the category_local names by looking up categories by name. For example,
     * "$Food$$Travel$" with Food as id 2 and Travel as id 5 gives "'2''5'". The ids follow the
     * query's result order, and names with no local category are dropped. Entries whose
     * category_local holds no names keep the category the constructor set.
     */
    public static void insertEntryServer(ArrayList<EntryServer> entryServers){
        if(entryServers.isEmpty()) return;

        List<WordReviewItem> items = new ArrayList<>();
        for(EntryServer entry:entryServers){
            if(entry.getName() == null || entry.getName().isEmpty()) continue;
            WordReviewItem item = new WordReviewItem(entry);
            boolean isCatLocalExist = false;
            Where<CategoryItem> where = SQLite.select().from(CategoryItem.class)
                        .where();
            if (entry.getCategory_local() != null){
                Pattern pattern = Pattern.compile("\\$([^$]+)\\$");
                Matcher matcher = pattern.matcher(entry.getCategory_local());
                while (matcher.find()) {
                    String catLocalName = matcher.group(1);
                    where.or(CategoryItem_Table.name.eq(catLocalName));
                    isCatLocalExist = true;
                }
            }
            if(isCatLocalExist) {
                String catIds = "";
                List<CategoryItem> catItems = where.queryList();
                for (CategoryItem catItem : catItems) {
                    catIds += "'" + catItem.getId() + "'";
                }
                item.setCategory(catIds);
            }
            items.add(item);
        }
        FlowManager.getModelAdapter(WordReviewItem.class).saveAll(items);
    }

    /**
     * Applies a pulled entry to the row with its server key. The update writes both timestamps,
     * remember, favorite (true only when the server sends 1), note from the comment, and
     * category_local as sent. category is rebuilt from those names as in insertEntryServer, and
     * dirty becomes 0. When category_local is null or holds no names, category is set to "".
     */
    public static void updateEntryServer(EntryServer server){
        String catIds = "";
        if (server.getCategory_local() != null){
            Pattern pattern = Pattern.compile("\\$([^$]+)\\$");
            Matcher matcher = pattern.matcher(server.getCategory_local());

            Where<CategoryItem> where = SQLite.select().from(CategoryItem.class)
                    .where();
            boolean isCatLocalExist = false;
            while (matcher.find()) {
                String catLocalName = matcher.group(1);
                where.or(CategoryItem_Table.name.eq(catLocalName));
                isCatLocalExist = true;
            }

            if(isCatLocalExist) {
                List<CategoryItem> catItems = where.queryList();
                for (CategoryItem catItem : catItems) {
                    catIds += "'" + catItem.getId() + "'";
                }
            }
        }

        SQLite.update(WordReviewItem.class)
                .set(WordReviewItem_Table.sync_timestamp.eq(server.getSync_time()),
                    WordReviewItem_Table.update_timestamp.eq(server.getSync_time()),
                    WordReviewItem_Table.dirty.eq(0),
                    WordReviewItem_Table.category.eq(catIds),
                    WordReviewItem_Table.category_local.eq(server.getCategory_local()),
                    WordReviewItem_Table.remember.eq(server.getRemember()),
                    WordReviewItem_Table.isFavorite.eq(server.getFavorite() == 1),
                    WordReviewItem_Table.note.eq(server.getComment()))
                .where(WordReviewItem_Table.server_key.eq(server.getId()))
                .execute();
    }

    /**
     * Deletes the word only when server_key_category is above 0.
     */
    public static void deleteEntryServer(WordReviewItem item){
        if(item.getServer_key_category() > 0)
            FlowManager.getModelAdapter(WordReviewItem.class).delete(item);
    }

    public static List<WordReviewItem> getEntrySync(){
        return SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.dirty.eq(1))
                .and(WordReviewItem_Table.server_key_category.greaterThan(0)) // only entries whose category already has a server key
                .queryList();
    }

    /**
     * Records server keys for pushed words, with data in the same order as items. Words past
     * data's length keep their dirty flag and key, but are still passed to updateAll unchanged.
     */
    public static void pushEntrySuccess(ArrayList<Integer> data, int ts_update, ArrayList<WordReviewItem> items){
        for(int i = 0; i<items.size(); i++){
            if(i < data.size()) {
                items.get(i).setDirty(0);
                items.get(i).setServer_key(data.get(i));
                items.get(i).setSync_timestamp(ts_update);
            }
        }
        FlowManager.getModelAdapter(WordReviewItem.class).updateAll(items);
    }

    /**
     * Marks every pushed word update as synced, with dirty 0 and sync_timestamp ts_update.
     */
    public static void updateEntrySuccess(int ts_update, ArrayList<WordReviewItem> items){
        for(int i = 0; i<items.size(); i++){
            items.get(i).setDirty(0);
            items.get(i).setSync_timestamp(ts_update);
        }
        FlowManager.getModelAdapter(WordReviewItem.class).updateAll(items);
    }

    /**
     * Removes the words once the server has accepted their deletion.
     */
    public static void deletedEntrySuccess(ArrayList<WordReviewItem> items){
        FlowManager.getModelAdapter(WordReviewItem.class).deleteAll(items);
    }

    /**
     * Upgrades rows whose dirty is null: every such category is set to dirty 1. Each such word
     * whose category starts with a quote is set to dirty 1 and gets category_local rebuilt from
     * its ids. For example, "'3''8'" with 3 named Food and 8 named Travel gives "$Food$$Travel$",
     * in query order. Ids with no matching category add nothing, and a word with no ids gets "".
     */
    public static void updateOldNotebook(){
        // mark categories from older installs as dirty
        SQLite.update(CategoryItem.class)
                .set(CategoryItem_Table.dirty.eq(1))
                .where(CategoryItem_Table.dirty.isNull())
                .execute();

        // fill category_local for old entries
        List<WordReviewItem> items = SQLite.select().from(WordReviewItem.class)
                .where(WordReviewItem_Table.dirty.isNull())
                .and(WordReviewItem_Table.category.like("'%"))
                .queryList();
        if(!items.isEmpty()) {
            for (WordReviewItem item : items) {
                // đánh dấu sync push dirty
                item.setDirty(1);

                // phân tích category id và thêm vào category_local
                String cats = item.getCategory();
                String catLocal = "";
                if(cats != null) {
                    Pattern pattern = Pattern.compile("'(\\d+)'");
                    Matcher matcher = pattern.matcher(cats);

                    boolean isCatLocalExist = false;
                    Where<CategoryItem> where = SQLite.select().from(CategoryItem.class)
                            .where();
                    while (matcher.find()) {
                        String catID = matcher.group(1);
                        if(catID != null) {
                            // The capture holds only digits, so parseInt fails only on a number
                            // too large for an int.
                            int catId = Integer.parseInt(catID);
                            where.or(CategoryItem_Table.id.eq(catId));
                            isCatLocalExist = true;
                        }
                    }
                    if(isCatLocalExist) {
                        List<CategoryItem> catItems = where.queryList();
                        for (CategoryItem catItem : catItems) {
                            catLocal += "$" + catItem.getName() + "$";
                        }
                    }
                }
                item.setCategory_local(catLocal);
            }
            FlowManager.getModelAdapter(WordReviewItem.class).saveAll(items);
        }
    }
}
