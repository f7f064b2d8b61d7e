/*
 * Keeps the exam-answer history in step between the local history database and the remote exam
 * client, and reports each outcome through the LiveData fields that observers read. Each operation
 * passes an Observable to applyScheduler with a fallback callback and a result callback. A sync
 * runs as a chain: syncHSKExam reads local answers, pushHSKExams uploads them, fetchHSKFromServer
 * downloads the server list, and pullHSKFromServer stores it. The chain then ends in
 * fetchHSKFromLocal, which posts the history and refreshes the in-progress list. A failed step
 * drops to fetchHSKFromLocal, so observers still get the local data.
 */
package com.belmevex.easyfrench.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.belmevex.easyfrench.api.hsk.EasyFrenchExamClient
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.base.OptRx
import com.belmevex.easyfrench.database.HistoryDatabase
import com.belmevex.easyfrench.database.hsk.model.HSKExamDatabase
import com.belmevex.easyfrench.database.hsk.util.HandleHSKAnswer
import com.belmevex.easyfrench.database.hsk.util.HandleHSKExam
import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.belmevex.easyfrench.model.hsk.HSKExam
import com.belmevex.easyfrench.model.hsk.HSKPackage

import io.reactivex.Observable

class HSKHistoryViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Both handlers come from this one HistoryDatabase instance, so answers and exams go through
     * the same database object for the life of the ViewModel.
     */
    private val historyDatabase = HistoryDatabase(application)
    private val handleHSKAnswer: HandleHSKAnswer = historyDatabase.handleHSKAnswer
    private val handleHSKExam: HandleHSKExam = historyDatabase.handleHSKExam

    /**
     * Gets an empty list instead of no post when the local read fails, so observers of the history
     * always receive a value after a sync.
     */
    val hskAnswerLiveData = MutableLiveData<List<HSKAnswer>>()
    val currentHSKAnswerLiveData = MutableLiveData<HSKAnswer>()
    /**
     * Set to false when saving an in-progress answer fails, and set to true or false by
     * fetchAllDoingHSK(true) depending on whether the reload that follows the save succeeds.
     */
    val saveDoingHSKAnswerLiveData = MutableLiveData<Boolean>()
    val deleteDoingHSKAnswerLiveData = MutableLiveData<Boolean>()
    val doingHSKAnswerListLiveData = MutableLiveData<List<HSKAnswer>>()
    val hskPackageLiveData = MutableLiveData<List<HSKPackage>>()
    val submitLocalLiveData = MutableLiveData<Boolean>()
    val downloadHSKStateLiveData = MutableLiveData<Boolean>()
    val refreshHSKLiveData = MutableLiveData<Boolean>()

    /**
     * The server list is copied into a mutable list because pullHSKFromServer consumes it by
     * removing the head after each stored item.
     */
    private fun fetchHSKFromServer(accessToken: String, testId: Int) {
        applyScheduler(
            EasyFrenchExamClient.getHSKHistory(accessToken, testId),
            { fetchHSKFromLocal(testId) },
            {
                pullHSKFromServer(accessToken, testId, it.toMutableList())
            }
        )
    }

    /**
     * The answer is created with the flag true, the same flag that marks it as in progress. The
     * doing list is reloaded with needToSaveRequest set, so saveDoingHSKAnswerLiveData reports the
     * outcome only after that reload.
     */
    fun addDoingHSkExam(examData: HSKExam) {
        val answer = HSKAnswer.create(examData, true)
        applyScheduler(
            handleHSKAnswer.insertOrUpdateHSKExam(answer),
            { saveDoingHSKAnswerLiveData.postValue(false) },
            { fetchAllDoingHSK(true) }
        )
    }

    /**
     * OptRx.Some posts the value it carries, while OptRx.None and a failure both post false.
     */
    fun deleteDoingHSKExam(examId: Int) {
        applyScheduler(
            handleHSKAnswer.deleteDoingHSKObservable(examId),
            { deleteDoingHSKAnswerLiveData.postValue(false) },
            {
                when (it) {
                    is OptRx.Some -> deleteDoingHSKAnswerLiveData.postValue(it.value)
                    is OptRx.None -> deleteDoingHSKAnswerLiveData.postValue(false)
                }
            }
        )
    }

    /**
     * This call has no fallback, so on failure nothing is posted and currentHSKAnswerLiveData
     * keeps its previous value.
     */
    fun fetchCurrentAnswer(examId: Int) {
        applyScheduler(
            handleHSKAnswer.getDoingExamObservable(examId),
            nextFunc = { currentHSKAnswerLiveData.postValue(it) }
        )
    }

    /**
     * Both branches go on to fetchAllDoingHSK, so every sync path, whether it succeeds or fails,
     * ends with both lists refreshed.
     */
    private fun fetchHSKFromLocal(testId: Int) {
        applyScheduler(
            handleHSKAnswer.getAllHSKHistory(testId),
            {
                hskAnswerLiveData.postValue(arrayListOf())
                fetchAllDoingHSK()
            },
            {
                hskAnswerLiveData.postValue(it)
                fetchAllDoingHSK()
            }
        )
    }

    fun fetchAllDoingHSK(needToSaveRequest: Boolean = false) {
        applyScheduler(
            handleHSKAnswer.getAllDoingHSKAnswer(),
            {
                if (needToSaveRequest) saveDoingHSKAnswerLiveData.postValue(false)
                doingHSKAnswerListLiveData.postValue(arrayListOf())
            },
            {
                if (needToSaveRequest) saveDoingHSKAnswerLiveData.postValue(true)
                when (it) {
                    is OptRx.Some -> doingHSKAnswerListLiveData.postValue(it.value)
                    is OptRx.None -> doingHSKAnswerListLiveData.postValue(arrayListOf())
                }
            }
        )
    }

    /**
     * Starting point of a sync: examId is passed on as the testId for every later step. With no
     * local answers (OptRx.None), nothing is uploaded and only local data is shown.
     */
    fun syncHSKExam(
        token: String,
        examId: Int
    ) {
        applyScheduler(
            handleHSKAnswer.getHSKLocal(examId),
            { fetchHSKFromLocal(examId) },
            {
                when (it) {
                    is OptRx.Some -> pushHSKExams(token, examId, it.value)
                    is OptRx.None -> fetchHSKFromLocal(examId)
                }
            }
        )
    }

    // Uploads local answers one at a time, then pulls the history from the server.
    private fun pushHSKExams(
        accessToken: String,
        testId: Int,
        answers: MutableList<HSKAnswer>
    ) {
        // The head answers[0] is removed only after its server response has been written locally.
        // A failure therefore stops the chain with the remaining answers still unsent. For
        // example, three answers make three send-and-update rounds, and then the server history is
        // fetched.
        if (answers.isNotEmpty()) {
            applyScheduler(
                EasyFrenchExamClient.sendHistory(accessToken, answers[0]),
                { fetchHSKFromLocal(testId) },
                {
                    // The local row is matched by the id of the answer just sent and updated with
                    // what the server returned for it.
                    applyScheduler(
                        handleHSKAnswer.updateHSKFromServer(answers[0].id, it),
                        { fetchHSKFromLocal(testId) },
                        {
                            answers.removeAt(0)
                            pushHSKExams(accessToken, testId, answers)
                        }
                    )
                }
            )
        } else
            fetchHSKFromServer(accessToken, testId)
    }

    // Stores server answers one at a time, then reloads the local history.
    private fun pullHSKFromServer(
        accessToken: String,
        testId: Int,
        answers: MutableList<HSKAnswer>
    ) {
        // Recursion ends when the list is empty. Each level removes one item, so a list of n
        // answers makes n inserts before the final local reload.
        if (answers.isNotEmpty())
            applyScheduler(
                handleHSKAnswer.insertOrUpdateHSKExam(answers[0]),
                { fetchHSKFromLocal(testId) },
                {
                    answers.removeAt(0)
                    pullHSKFromServer(accessToken, testId, answers)
                }
            )
        else
            fetchHSKFromLocal(testId)
    }

    /**
     * The answer is created with the flag false, which marks it as submitted rather than in
     * progress. Both callbacks of the delete lead to the same insert, so the submission is stored
     * even if removing the in-progress copy fails. Only the branch where the delete returns a
     * result also refreshes the doing list.
     */
    fun submitExamLocal(hskExam: HSKExam) {
        val answer = HSKAnswer.create(hskExam, false)
        applyScheduler(
            handleHSKAnswer.deleteDoingHSKObservable(hskExam.id),
            {
                applyScheduler(
                    handleHSKAnswer.insertOrUpdateHSKExam(answer),
                    nextFunc = {
                        hskExam.applyHSKAnswer(answer)
                        submitLocalLiveData.postValue(it)
                    }
                )
            },
            {
                applyScheduler(
                    handleHSKAnswer.insertOrUpdateHSKExam(answer),
                    nextFunc = {
                        hskExam.applyHSKAnswer(answer)
                        submitLocalLiveData.postValue(it)
                        fetchAllDoingHSK()
                    }
                )
            }
        )
    }

    /**
     * onResult gets null when the read fails, when no row is returned, or when its data is null or
     * empty, so callers need only check for null.
     */
    fun getOneHSKExamObservable(id: Int, onResult: (HSKExam?) -> Unit) {
        applyScheduler(
            handleHSKExam.getOneHSKExamObservable(id),
            { onResult(null) },
            {
                val data = it?.data
                val exam = if (!data.isNullOrEmpty()) HSKExam.create(data) else null
                onResult(exam)
            }
        )
    }

    // Posts null when the exam is already stored locally.
    fun saveHSKExamData(obs: Observable<HSKExam>, id: Int) {
        applyScheduler(
            handleHSKExam.getOneHSKExamObservable(id),
            { downloadHSKStateLiveData.postValue(false) },
            { data ->
                if (data?.id != null) {
                    // Null is a third state next to true (downloaded and stored) and false (a
                    // failed read, download or insert).
                    downloadHSKStateLiveData.postValue(null)
                } else {
                    // The download Observable is subscribed only here, so an exam that is already
                    // stored is never fetched again.
                    applyScheduler(
                        obs,
                        { downloadHSKStateLiveData.postValue(false) },
                        {
                            applyScheduler(
                                handleHSKExam.insertOrUpdateHSK(
                                    HSKExamDatabase.create(
                                        it
                                    )
                                ),
                                { downloadHSKStateLiveData.postValue(false) },
                                { downloadHSKStateLiveData.postValue(true) }
                            )
                        }
                    )
                }
            }
        )
    }

    /**
     * Packages without a label are named after their position. For example, a null label at index
     * 0 becomes "Test 1", and existing labels are kept.
     */
    fun fetchAllHSKPackage() {
        applyScheduler(
            handleHSKExam.getExistHSKMap(),
            { hskPackageLiveData.postValue(arrayListOf()) },
            { packages ->
                packages.forEachIndexed { index, hskp ->
                    hskp.label = hskp.label ?: "Test ${index + 1}"
                }
                hskPackageLiveData.postValue(packages)
            }
        )
    }

    /**
     * The result is discarded, and nothing is posted on success or failure.
     */
    fun updateHSKExam(data: HSKExamDatabase) {
        applyScheduler(
            handleHSKExam.updateHSKExamObservable(data),
            nextFunc = {}
        )
    }

    /**
     * OptRx.Some posts the value it carries to refreshHSKLiveData, and OptRx.None posts false.
     */
    fun clearData() {
        applyScheduler(
            handleHSKAnswer.clearData(),
            nextFunc = {
                when (it) {
                    is OptRx.Some -> refreshHSKLiveData.postValue(it.value)
                    is OptRx.None -> refreshHSKLiveData.postValue(false)
                }
            }
        )
    }

    /**
     * The first ViewModel resolved is kept in instance and returned on every later call, whatever
     * owner is passed. The second lookup runs only if instance is still null after the first.
     */
    companion object {
        private var instance: HSKHistoryViewModel? = null
        fun getInstance(owner: ViewModelStoreOwner): HSKHistoryViewModel {
            instance = instance ?: ViewModelProvider(owner).get(HSKHistoryViewModel::class.java)
            return instance ?: ViewModelProvider(owner).get(HSKHistoryViewModel::class.java)
        }
    }
}
