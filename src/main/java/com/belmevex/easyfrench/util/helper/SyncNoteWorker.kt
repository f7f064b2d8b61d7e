/*
 * Runs a background two-way sync of word categories and word entries between the local
 * WordReviewDB and a remote HTTP API, scheduled as unique one-time work through WorkManager.
 * startScheduleSync enqueues the work with an auth token and a delete flag. doWork then pulls
 * server categories, pushes local categories, pulls server entries and pushes local entries, in
 * that order. Each pull asks for changes since the larger of a stored preference timestamp and the
 * database maximum. Each push sorts changed rows into create, update and delete batches and keeps
 * the matching local rows in the worker's lists, so the response handlers can pass them to the
 * database together with the server's sync_time. A companion-level snackbar shows progress text,
 * and its text is always changed on the main thread.
 */
package com.belmevex.easyfrench.util.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.model.word.CategoryItem
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.math.max

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * WorkManager runs doWork on a background thread, so the blocking OkHttp execute calls and
 * database calls below run off the UI thread.
 */
class SyncNoteWorker(context: Context, workerParams: WorkerParameters) : Worker(
    context, workerParams
) {

    /**
     * Assigned in doWork before any helper runs; the two delete handlers write the server
     * sync_time into it.
     */
    private var preferencesHelper: PreferenceHelper? = null
    /**
     * Local categories placed in the create batch, handed to pushCategorySuccess together with the
     * ids the server returns for that batch.
     */
    private var categoriesLocalCreate = ArrayList<CategoryItem>()
    /**
     * Local categories placed in the update batch, passed to updateCategorySuccess once the PUT
     * reports a sync_time.
     */
    private var categoriesLocalUpdate = ArrayList<CategoryItem>()
    /**
     * Local categories placed in the delete batch, passed to deletedCategorySuccess after the
     * DELETE succeeds.
     */
    private var categoriesLocalDelete = ArrayList<CategoryItem>()
    /**
     * Local entries placed in the create batch, passed with the returned ids to pushEntrySuccess.
     */
    private var entriesLocalSend = ArrayList<WordReviewItem>()
    private var entriesLocalUpdate = ArrayList<WordReviewItem>()
    private var entriesLocalDeleted = ArrayList<WordReviewItem>()

    companion object{
        // Unique work name: with the REPLACE policy, a new schedule under this name cancels a
        // pending or running sync and takes its place.
        const val WORK_NAME = "SYNC_NOTES"
        const val ARGUMENT_TOKEN = "ARGUMENT_TOKEN"
        const val ARGUMENT_DELETE_NOTE = "ARGUMENT_DELETE_NOTE"
        const val USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) coc_coc_browser/53.2.123 Chrome/47.2.2526.123 Safari/537.36"

        // Lives in the companion, so every worker instance and every call to startScheduleSync
        // share this one snackbar; the newest schedule call replaces it.
        var snackbar: Snackbar? = null

        // Returns the request id so a caller can look up or observe this run through WorkManager.
        fun startScheduleSync(context: Context, token: String, snackbar: Snackbar?, isDeleteNote: Boolean = false): UUID {
            // Dismisses the snackbar of an earlier schedule before swapping it, so two progress
            // bars never stay on screen at once.
            this.snackbar?.dismiss()
            this.snackbar = snackbar

            snackbar?.setAction(context.getString(R.string.close)) {
                snackbar?.dismiss()
            }

            val data = Data.Builder()
                .putString(ARGUMENT_TOKEN, token)
                .putBoolean(ARGUMENT_DELETE_NOTE, isDeleteNote)
                .build()

            // WorkManager holds the request until a connected network is available; it does not
            // run doWork while offline.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val syncRequest = OneTimeWorkRequest.Builder(SyncNoteWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .build()

            // REPLACE means repeated taps queue at most one sync; the newest token and delete flag
            // win.
            WorkManager.getInstance(context).enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                syncRequest
            )
            return syncRequest.id
        }
    }

    override fun doWork(): Result {
        // Null when the caller's Data has no token under this key.
        val token = inputData.getString(ARGUMENT_TOKEN)

        // Fails early only when both conditions hold, an empty token and no network; with a token
        // but no network the run goes on, and each request then ends in an IOException that its
        // helper catches.
        if(token.isNullOrEmpty() && !NetworkHelper.isNetWork(applicationContext)){
            snackbar?.dismiss()
            return Result.failure()
        }

        snackbar?.show()

        // Batches start empty for this run, so each success callback only receives rows that were
        // batched in this run.
        categoriesLocalCreate = ArrayList()
        categoriesLocalUpdate = ArrayList()
        categoriesLocalDelete = ArrayList()
        entriesLocalSend = ArrayList()
        entriesLocalUpdate = ArrayList()
        entriesLocalDeleted = ArrayList()

        preferencesHelper = PreferenceHelper(applicationContext, "com.belmevex.easyfrench")

        // Pull window starts at the later of the two timestamps; for example a stored 1700 and a
        // database maximum of 1650 request timestamp=1700. Categories are pulled and pushed before
        // entries, so category changes are already in the database when pushEntriesLocal reads the
        // entries.
        val bcsc = max(preferencesHelper!!.getTimestampCategory(), WordReviewDB.getMaxTimestampCategory())
        val pcsc = "https://api.notes-sync.example/api/sync/category?timestamp=$bcsc"
        pullCategoriesServer(pcsc, token!!)
        pushCategoriesLocal(token)

        // Same window rule for entries, with 0 used if the preference helper is missing.
        val bese = max(preferencesHelper?.getTimestampEntry() ?: 0, WordReviewDB.getMaxTimestampEntry())
        val pese = "https://api.notes-sync.example/api/sync/notebook?timestamp=$bese"
        pullEntriesServer(pese, token)
        pushEntriesLocal(token)

        // With the delete flag, the local synced table is cleared only after both pushes, and both
        // timestamps drop to 0, so the next run pulls everything from timestamp 0.
        if (inputData.getBoolean(ARGUMENT_DELETE_NOTE, false)) {
            WordReviewDB.deleteLocalSyncedTable()

            preferencesHelper?.setTimestampCategory(0)
            preferencesHelper?.setTimestampEntry(0)
        }

        // Read again after the pushes, because the delete handlers and database callbacks may have
        // moved the timestamps during this run.
        val ttc = max(preferencesHelper?.getTimestampCategory() ?: 0L, WordReviewDB.getMaxTimestampCategory())
        val tte = max(preferencesHelper?.getTimestampEntry() ?: 0L, WordReviewDB.getMaxTimestampEntry())
        // Newest of the two; categories at 1000 and entries at 1200 give 1200, while 0 for both
        // skips the message.
        val lastUpdate = max(tte, ttc)

        if (lastUpdate > 0) {
            // Timestamps are in seconds; Date needs milliseconds, so 1200 becomes 1,200,000 ms.
            val instant = Date(lastUpdate.toLong() * 1000)
            // Formatted in the device's default locale and time zone, such as 14:05 03-11-24.
            val sdf = SimpleDateFormat("HH:mm dd-MM-yy")
            val str = sdf.format(instant)
            val lastSyncText = applicationContext.getString(R.string.last_sync)
            updateTextSnackbar(String.format(lastSyncText, str))
        }

        // Dismisses one second later on the main thread, so the last-sync text stays readable for
        // a moment.
        Handler(Looper.getMainLooper()).postDelayed({
            snackbar?.dismiss()
        }, 1000)

        // Success is returned whatever the helpers did, because every helper catches its own
        // network and parse errors.
        return Result.success()
    }


    /**Category**/
    private fun pullCategoriesServer(url: String, token: String) {
        // Fetches categories changed since the timestamp in url and merges them into the database:
        // server deletions remove the local row, newer server versions overwrite it, and unknown
        // non-deleted categories are collected and inserted in one batch at the end.
        val request = Request.Builder().url(url)
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .build()
        try {
            val client = OkHttpClient()
            val response = client.newCall(request).execute()

            if (response.body != null) {
                // A non-2xx reply closes the response and leaves the local data unchanged.
                if (!response.isSuccessful) {
                    response.close()
                    return
                }

                val categoriesServer = ArrayList<CategoryServer>()
                val myResponse = response.body?.string()

                if (myResponse.isNullOrEmpty()) return

                // TypeToken keeps the generic List element type, which Gson needs in order to
                // build CategoryServer objects instead of maps.
                val listItemType =
                    object : TypeToken<List<CategoryServer>>() {}.type
                val categories =
                    Gson().fromJson<List<CategoryServer>>(myResponse, listItemType)

                for (category in categories) {
                    // Looks up the local row that matches this server category; null means the
                    // category is not stored locally yet.
                    val categoryLocal = WordReviewDB.checkIfServerCategory(category)
                    if (categoryLocal != null) {
                        // A server-side deletion wins over any local state, including unsent local
                        // edits.
                        if (category.deletedAt) {
                            WordReviewDB.deleteCategoryServer(category.id, category.name)
                            updateTextSnackbar("🔻 ${applicationContext.getString(R.string.delete_notebook)}: ${category.name ?: "..."}")
                        } else if ((category.updatedAt > categoryLocal.getUpdate_timestamp() &&
                                    category.updatedAt > categoryLocal.getSync_timestamp() &&
                                    categoryLocal.getDeleted() != 1) || categoryLocal.getServer_key() == -1
                        ) {
                            // Overwrites when the server's updatedAt is newer than both local
                            // timestamps and the row is not deleted locally, or when the local
                            // server key is -1. With updatedAt 500, local update 450 and sync 400
                            // it overwrites; with a local update of 520 the local edit stays and
                            // is sent by pushCategoriesLocal.
                            WordReviewDB.updateCategoryServer(category)
                            updateTextSnackbar("🔻 ${applicationContext.getString(R.string.update_notebook)}: ${category.name ?: "..."}")
                        }
                    } else if (!category.deletedAt) {
                        categoriesServer.add(category)
                        updateTextSnackbar("🔻 ${applicationContext.getString(R.string.insert_notebook)}: ${category.name ?: "..."}")
                    }
                }

                // Inserts all new categories in one call. Categories the server marks deleted and
                // that are unknown locally are never inserted.
                if (categoriesServer.isNotEmpty()) {
                    WordReviewDB.insertCategoryServer(categoriesServer)
                }
            }
        } catch (e: IOException) {
            // Rows merged before the exception stay written; the rest of the list is skipped until
            // the next sync.
            Log.d("DEBUG", "pullCategoriesServer IO: ${e.localizedMessage}")
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            Log.d("DEBUG", "pullCategoriesServer JSON: ${e.localizedMessage}")
            e.printStackTrace()
        }
    }

    /**
     * Builds the three request bodies from dirty local categories and sends create, then update,
     * then delete, each as its own request; a batch with no rows sends no request.
     */
    private fun pushCategoriesLocal(token: String) {
        val categorySync = WordReviewDB.getCategorySync(false)
        if (categorySync.isEmpty()) return

        // Payload shapes: delete holds server keys, update holds [serverKey, name] pairs, create
        // holds names only.
        val categoryDelete = ArrayList<Int>() // categories delete
        val categoryUpdate = ArrayList<ArrayList<Any>>() // categories update
        val categoryCreate = ArrayList<String>()

        // Only rows flagged dirty == 1 are sent; clean rows are left out of every batch.
        val dirty = categorySync.filter { it.getDirty() == 1 }
        for (cg in dirty) {
            // A positive server key means the server already knows the category; any other key
            // puts the row in the create batch.
            if (cg.getServer_key() > 0) {
                if (cg.getDeleted() == 1) {
                    categoryDelete.add(cg.getServer_key())
                    categoriesLocalDelete.add(cg)
                } else {
                    // A pair such as [12, "Food"] is serialised by Gson as a mixed JSON array.
                    categoryUpdate.add(arrayListOf(cg.getServer_key(), cg.getName()))
                    categoriesLocalUpdate.add(cg)
                }
            } else {
                categoryCreate.add(cg.getName())
                categoriesLocalCreate.add(cg)
            }
        }

        // The wrapper turns the list into a body such as {"data":["Food","Travel"]}.
        if (categoryCreate.isNotEmpty()) {
            val category = CategorySend()
            category.data = categoryCreate
            val jsonCategory = Gson().toJson(category)
            insertCategoriesToServer(token, jsonCategory)
        }
        if (categoryUpdate.isNotEmpty()) {
            val category = CategoryUpdate()
            category.data = categoryUpdate
            val jsonCategory = Gson().toJson(category)
            updateCategoriesToServer(token, jsonCategory)
        }
        if (categoryDelete.isNotEmpty()) {
            val category = CategoryDelete()
            category.data = categoryDelete
            val jsonCategory = Gson().toJson(category)
            deleteCategoriesToServer(token, jsonCategory)
        }
    }

    //send new category to server
    private fun insertCategoriesToServer(token: String, json: String) {
        // POSTs new category names, then reads the ids array under "data" and "sync_time" and
        // hands both, with categoriesLocalCreate, to pushCategorySuccess; how ids are matched to
        // rows is up to that method.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        // Sets only the connect timeout to 2.5 seconds; read and write timeouts keep OkHttp's
        // defaults.
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/category")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .post(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                // string() reads the body once and consumes it.
                val jsonResponse = response.body!!.string()
                if (jsonResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(jsonResponse)
                    val data = ArrayList<Int>()
                    // A reply without "data" still succeeds with an empty id list, as long as
                    // sync_time is present.
                    if (jsonObject.has("data")) {
                        val dataJson = jsonObject.getJSONArray("data")
                        for (i in 0 until dataJson.length()) {
                            data.add(dataJson.getInt(i).toInt())
                        }
                    }
                    // The result counts as success only when sync_time is present; otherwise
                    // message stays at the fail text.
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        WordReviewDB.pushCategorySuccess(
                            data,
                            syncTime,
                            categoriesLocalCreate
                        )
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Runs after every outcome, so the snackbar always shows success or fail for this batch.
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.insert_notebook)}: $message")
    }

    //send edit category to server
    private fun updateCategoriesToServer(token: String, json: String) {
        // PUTs [serverKey, name] pairs; on a sync_time reply it passes that time and
        // categoriesLocalUpdate to updateCategorySuccess, without reading any ids.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/category")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .put(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                val jsonResponse = response.body!!.string()
                if (jsonResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(jsonResponse)
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        WordReviewDB.updateCategorySuccess(
                            syncTime,
                            categoriesLocalUpdate
                        )
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.update_notebook)}: $message")
    }

    //send delete category to server
    private fun deleteCategoriesToServer(token: String, json: String) {
        // Sends a DELETE with a JSON body of server keys. Unlike the insert and update handlers,
        // it writes sync_time straight into the category preference timestamp before calling
        // deletedCategorySuccess.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/category")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .delete(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                val jsonResponse = response.body!!.string()
                if (jsonResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(jsonResponse)
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        preferencesHelper?.setTimestampCategory(syncTime)

                        WordReviewDB.deletedCategorySuccess(categoriesLocalDelete)
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.delete_notebook)}: $message")
    }
    /**End Category**/

    /**Entry**/
    private fun pullEntriesServer(url: String, token: String) {
        // Fetches entries changed since the url timestamp and merges them: server deletions remove
        // local rows, dirty local rows are overwritten only by strictly newer server data, clean
        // ones always are, and unknown live entries are inserted in one batch.
        val request = Request.Builder().url(url)
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .build()
        try {
            val client = OkHttpClient()
            val response = client.newCall(request).execute()
            // The body is parsed whatever the status code; a JSON error body throws
            // JsonSyntaxException, which is caught below.
            if (response.body != null) {
                val entriesServer = ArrayList<EntryServer>()
                val gson = Gson()
                // A null result, which Gson gives for an empty body, ends the method with nothing
                // merged.
                val entries = gson.fromJson<List<EntryServer>>(
                    response.body!!.string(),
                    object : TypeToken<List<EntryServer>>() {}.type
                ) ?: return

                for (entry in entries) {
                    // Matches by the server key carried in the entry; null means the entry is new
                    // to this device.
                    val entryLocal = WordReviewDB.checkIfServerKeyEntry(entry)
                    val name = entry.getName()
                    if (entryLocal != null) {
                        // Server deletion removes the local row even if it has unsent edits.
                        if (entry.getDeleted()) {
                            //delete local
                            WordReviewDB.deleteEntryServer(entryLocal)
                            updateTextSnackbar("🔻 ${applicationContext.getString(R.string.delete_word)}: $name")
                        } else if (entryLocal.getDirty() == 1) {
                            // Dirty row: the server copy wins only if its sync_time is newer than
                            // both local timestamps and the row is not deleted locally. Server 900
                            // against a local update of 950 keeps the local edit for
                            // pushEntriesLocal.
                            if (entry.getSync_time() > entryLocal.getUpdate_timestamp() &&
                                entry.getSync_time() > entryLocal.getSync_timestamp() &&
                                entryLocal.getDeleted() != 1
                            ) {
                                //update local
                                WordReviewDB.updateEntryServer(entry)
                                updateTextSnackbar("🔻 ${applicationContext.getString(R.string.update_word)}: $name")
                            }
                        } else if (entryLocal.getDeleted() != 1) {
                            //update local
                            WordReviewDB.updateEntryServer(entry)
                            updateTextSnackbar("🔻 ${applicationContext.getString(R.string.update_word)}: $name")
                        }
                    } else if (!entry.getDeleted()) {
                        //insert local
                        entriesServer.add(entry)
                        updateTextSnackbar("🔻 ${applicationContext.getString(R.string.insert_word)}: $name")
                    }
                }

                // New entries are inserted in a single call after the loop; ones the server marks
                // deleted are never added.
                if (entriesServer.isNotEmpty()) {
                    WordReviewDB.insertEntryServer(entriesServer)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the rows from getEntrySync into create, update and delete batches and sends them in
     * that order. No dirty filter is applied here, so every row that call returns is sent.
     */
    private fun pushEntriesLocal(token: String) {
        val entriesSync = WordReviewDB.getEntrySync()
        if (entriesSync.isNullOrEmpty()) return

        val entriesDelete = ArrayList<Int>()
        val entriesUpdate = ArrayList<EntryServer.EntryServerPut>()
        val entriesCreate = ArrayList<EntryServer.EntryServerPost>()
        for (entry in entriesSync) {
            // Rows with a positive server key are updated or deleted by id; all others are
            // created.
            if (entry.getServer_key() > 0) {
                if (entry.getDeleted() == 1) {
                    entriesDelete.add(entry.getServer_key())
                    entriesLocalDeleted.add(entry)
                } else {
                    // Update payload: server id, category server key, note with null sent as "",
                    // remember, favorite as 1 or 0, and the local category.
                    val entryToUpdate =
                        EntryServer.EntryServerPut().apply {
                            setId(entry.getServer_key())
                            setCategory_id(entry.getServer_key_category())
                            setComment(entry.getNote() ?: "")
                            setRemember(entry.getRemember())
                            setFavorite(if (entry.isFavorite()) 1 else 0)
                            setCategory_local(entry.getCategory_local())
                        }
                    entriesUpdate.add(entryToUpdate)
                    entriesLocalUpdate.add(entry)
                }
            } else {
                // EntryServer(entry) supplies the word fields; note, remember, favorite and
                // category come straight from the local row.
                val entryServer = EntryServer(entry)
                val entryToSend = EntryServer.EntryServerPost().apply {
                    setName(entryServer.getName())
                    setPhonetic(entryServer.getPhonetic())
                    setType(entryServer.getType())
                    setMean(entryServer.getMean())
                    setKind(entryServer.getKind())
                    setLevel(entryServer.getLevel())
                    setCategory_id(entry.getServer_key_category())
                    setComment(entry.getNote() ?: "")
                    setRemember(entry.getRemember())
                    setFavorite(if (entry.isFavorite()) 1 else 0)
                    setCategory_local(entry.getCategory_local())
                }
                entriesCreate.add(entryToSend)
                entriesLocalSend.add(entry)
            }
        }

        // Each non-empty batch is wrapped as {"data":[...]} and sent by its own request.
        if (entriesCreate.isNotEmpty()) {
            val entry = EntrySend()
            entry.data = entriesCreate
            val jsonEntry = Gson().toJson(entry)
            insertEntriesToServer(token, jsonEntry)
        }
        if (entriesUpdate.isNotEmpty()) {
            val entry = EntryUpdate()
            entry.data = entriesUpdate
            val jsonEntry = Gson().toJson(entry)
            updateEntriesToServer(token, jsonEntry)
        }
        if (entriesDelete.isNotEmpty()) {
            val entry = EntryDelete()
            entry.data = entriesDelete
            val jsonEntry = Gson().toJson(entry)
            deleteEntriesToServer(token, jsonEntry)
        }
    }

    //send new entries to server
    private fun insertEntriesToServer(token: String, json: String) {
        // Same flow as insertCategoriesToServer on the notebook endpoint: the returned ids and
        // sync_time go to pushEntrySuccess together with entriesLocalSend.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/notebook")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .post(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                val jsonResponse = response.body!!.string()
                if (jsonResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(jsonResponse)
                    val data = ArrayList<Int>()
                    if (jsonObject.has("data")) {
                        val dataJson = jsonObject.getJSONArray("data")
                        for (i in 0 until dataJson.length()) {
                            data.add(dataJson.getInt(i).toInt())
                        }
                    }
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        WordReviewDB.pushEntrySuccess(
                            data,
                            syncTime,
                            entriesLocalSend
                        )
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.insert_word)}: $message")
    }

    //send edit entries to server
    private fun updateEntriesToServer(token: String, json: String) {
        // PUTs entry edits; on a sync_time reply it calls updateEntrySuccess with that time and
        // entriesLocalUpdate.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/notebook")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .put(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                val jsonResponse = response.body!!.string()
                if (jsonResponse.isNotEmpty()) {
                    val jsonObject = JSONObject(jsonResponse)
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        WordReviewDB.updateEntrySuccess(
                            syncTime,
                            entriesLocalUpdate
                        )
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.update_word)}: $message")
    }

    //send delete entries to server
    private fun deleteEntriesToServer(token: String, json: String) {
        // DELETEs entries by server key; on a sync_time reply it stores that time as the entry
        // preference timestamp, then calls deletedEntrySuccess with entriesLocalDeleted.
        var message = applicationContext.getString(R.string.fail)
        val client = OkHttpClient.Builder()
        client.connectTimeout(2500, TimeUnit.MILLISECONDS)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url("https://api.notes-sync.example/api/sync/notebook")
            .header("User-Agent", USER_AGENT)
            .addHeader("Authorization", token)
            .delete(body)
            .build()
        try {
            val response = client.build().newCall(request).execute()
            if (response.body != null) {
                val jsonResponse = response.body!!.string()
                if (jsonResponse != "") {
                    val jsonObject = JSONObject(jsonResponse)
                    if (jsonObject.has("sync_time")) {
                        val syncTime = jsonObject.getInt("sync_time")
                        preferencesHelper?.setTimestampEntry(syncTime)

                        WordReviewDB.deletedEntrySuccess(entriesLocalDeleted)
                        message = applicationContext.getString(R.string.success)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        updateTextSnackbar("🔺 ${applicationContext.getString(R.string.delete_word)}: $message")
    }
    /**End Entry**/

    private fun updateTextSnackbar(message: String) {
        // Views may only be changed on the main thread, so the text change is posted to the main
        // looper; if no snackbar is set, nothing happens. The view id is the Material library's
        // own snackbar text id.
        Handler(Looper.getMainLooper()).post{
            snackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text = message
        }
    }

    /**
     * Request wrappers: Gson writes the single field as the "data" key, so ["A","B"] becomes
     * {"data":["A","B"]}. Gson leaves out null fields by default.
     */
    private inner class CategorySend { var data: ArrayList<String>? = null }
    private inner class CategoryUpdate {
        /**
         * Each inner list is a [serverKey, name] pair built in pushCategoriesLocal.
         */
        var data: ArrayList<ArrayList<Any>>? = null
    }
    private inner class CategoryDelete { var data: ArrayList<Int>? = null }
    /**
     * Entry wrappers follow the same {"data": ...} shape, with full post or put objects instead of
     * names.
     */
    private inner class EntrySend { var data:  ArrayList<EntryServer.EntryServerPost>? = null }
    private inner class EntryUpdate { var data:  ArrayList<EntryServer.EntryServerPut>? = null }
    private inner class EntryDelete { var data: ArrayList<Int>? = null }
}
