/*
 * Holds an HSK exam parsed from JSON with Gson. The exam holds skills, each skill holds parts,
 * each part holds questions, and a question may hold children that carry the answer choices. After
 * create, initData resets the answer state, numbers the items, gathers images and flattens the
 * parts into partsUnPack. This is needed because Gson fills these classes without running their
 * Kotlin property initializers. applyHSKAnswer can then restore a saved attempt into the children,
 * which the counting methods read to total correct answers and turn into scaled points per skill.
 */
package com.belmevex.easyfrench.model.hsk

import android.view.View
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.regex.Pattern

data class HSKExam (
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("time") val time: Int,
    @SerializedName("type") val type: String,
    @SerializedName("purchase") val purchase: Int,
    @SerializedName("skills") val skills: List<Skills>
) {
    var hskName: String? = ""
    var examName: String? = null
    var indexHSK: Int? = null

    @Transient
    var indexQuestions: Int? = null
    var totalTime: Long? = null
    var orgTotalTime: Long? = null
    var score: Float? = null
    var totalQuestions: Int? = null
    var submitTime: Long? = null

    @Transient
    var totalPoint: Float = 0F

    @Transient
    var indexPart: Int = 0

    /**
     * Filled by initData with every skill's parts in skill order, so a single index can walk parts
     * across skill boundaries.
     */
    @Transient
    var partsUnPack: MutableList<Parts> = arrayListOf()

    @Transient
    var hskAnswer: HSKAnswer? = null


    companion object {
        fun create(json: String): HSKExam {
            // Builds a new Gson per call; the resulting object still needs initData before its
            // runtime fields are usable.
            return GsonBuilder().create().fromJson(json, HSKExam::class.java)
        }
    }

    /**
     * Call once after create and before any answer is restored. It resets indexes and rebuilds
     * partsUnPack, so calling it again clears chosen positions and renumbers from 1.
     */
    fun initData() {
        indexQuestions = 0
        indexPart = 0
        partsUnPack = arrayListOf()
        // Running counter shared across all skills. For example, a plain question followed by a
        // question with two children gives keys 1, 2 and 3, and the parent of the two children
        // keeps whatever key it already had.
        var startNumber = 1

        skills.forEach {skill ->
            skill.amount = 0

            // amount was just zeroed, so the safe call always adds; it ends as the sum of the
            // parts' amount fields.
            skill.parts.forEach {parts ->
                skill.amount = skill.amount?.plus(parts.amount)
                parts.skillName = skill.name

                parts.questions.forEach { question ->
                    question.images = arrayListOf()

                    question.image?.let { url ->
                        question.images?.add(url)
                    }

                    // Only the first <img> tag's src is captured, because find runs once. It
                    // follows any image from the question's own image field.
                    Pattern.compile("<img.*?src=\"(.*?)\"(.*?)>")
                        .matcher(question.textRead).let { matcher ->
                            if (matcher.find()) {
                                question.images?.add(matcher.group(1))
                            }
                        }

                    // Every <img> tag is stripped, and so is any paragraph emptied by that, so the
                    // text can be shown apart from its pictures.
                    question.textRead = question.textRead.replace(Regex("<img.*?src=\"(.*?)\"(.*?)>"), "").replace("<p></p>", "")

                    // -1 is the unanswered marker that isAnswered tests for.
                    question.chosenPosition = -1
                    question.chosenView = null
                    question.orderAnswerList = arrayListOf()
                    if (question.children.isEmpty()) {
                        question.key = startNumber
                        startNumber++
                    }

                    if(question.children.isNotEmpty()) {
                        question.children.forEach { children ->
                            children.chosenPosition = -1
                            children.chosenView = null
                            children.key = startNumber
                            startNumber++
                        }
                    }
                }
            }

            partsUnPack.addAll(skill.parts)
        }
    }

    fun applyHSKAnswer(hskAnswer: HSKAnswer) {
        this.hskAnswer = hskAnswer
        totalTime = hskAnswer.totalTime
        indexQuestions = hskAnswer.indexQuestions
        // indexSkill is checked only against the number of skills; any value outside 0 until
        // skills.size falls back to 0.
        indexPart = hskAnswer.indexSkill ?: 0
        score = hskAnswer.score

        if(indexPart < 0 || indexPart >= skills.size) indexPart = 0

        // Multiplied as a Long, so the product cannot overflow Int.
        submitTime = hskAnswer.timeStamp * 1000L

        // Only the first two skills receive saved answers, listening data for index 0 and reading
        // data for index 1; any further skill is left as is.
        for ((i, skill) in skills.withIndex()) {
            when(i) {
                0 -> {
                    applyForSkill(hskAnswer.partListen, skill)
                }
                1 -> {
                    applyForSkill(hskAnswer.partRead, skill)
                }
            }
        }
    }

    private fun applyForSkill(skillData: String, skill: Skills) {
        // skillData must be a JSON array of HSKAnswer.Part. Malformed JSON makes Gson throw here,
        // and this method does not catch it.
        val parts: Array<HSKAnswer.Part> = Gson().fromJson(skillData, Array<HSKAnswer.Part>::class.java)
        // If several entries share a questionId, associateBy keeps the last one.
        val partAnswers: Map<Int, HSKAnswer.Part> = parts.associateBy { it.questionId }

        skill.parts.forEach { part ->
            part.questions.forEach { question ->
                question.children.forEach {
                    // Saved answers are matched against child ids, not question ids. A child with
                    // no entry keeps its current position, and an entry with a null answer sets
                    // -1.
                    partAnswers[it.id]?.let { partAnswer ->
                        it.chosenPosition = partAnswer.answer?.toInt() ?: -1
                    }
                }
            }
        }
    }

    data class Parts (
        @SerializedName("id") val id: Int,
        @SerializedName("e_skill_id") val eSkillId: Int,
        @SerializedName("name") val name: String,
        @SerializedName("title") val title: String,
        @SerializedName("amount") val amount: Int,
        @SerializedName("intro") val intro: Intro?,
        @SerializedName("questions") val questions: List<Questions>
    ) {
        companion object {
            fun create(json: String): Parts {
                return GsonBuilder().create().fromJson(json, Parts::class.java)
            }
        }

        @Transient
        var skillName: String? = null

        override fun toString(): String {
            return GsonBuilder().create().toJson(this)
        }

        /**
         * Counts only children, so a question without children never adds to the result.
         */
        fun getAmountCorrectAnswer(): Int {
            var amountCorrect = 0
            this.questions.forEach {questions ->
                questions.children.forEach { children ->
                    if (children.isAnswerCorrect()) {
                        amountCorrect++
                    }
                }
            }

            return amountCorrect
        }
    }

    data class Questions (
        @SerializedName("id") val id: Int,
        @SerializedName("e_part_id") val ePartId: Int,
        @SerializedName("e_skill_id") val eSkillId: Int,
        @SerializedName("e_exam_id") val eExamId: Int,
        @SerializedName("audio") val audio: String,
        @SerializedName("text_read") var textRead: String,
        @SerializedName("text_read_trans") val textReadTrans: String,
        @SerializedName("text_audio") val textAudio: String,
        @SerializedName("text_audio_trans") val textAudioTrans: String,
        @SerializedName("childrens") val children: List<Children>,
        @SerializedName("image") val image: String? = null
    ) {
        /**
         * Not transient, so it is written by toJson, unlike the children's keys.
         */
        var key: Int? = null

        @Transient
        var chosenView: View? = null

        /**
         * Also serialized, whereas the children's chosenPosition is transient.
         */
        var chosenPosition: Int? = -1

        @Transient
        var images: MutableList<String>? = null

        @Transient
        var typeAnswer: Int = 0

        @Transient
        var orderAnswerList: ArrayList<String> = arrayListOf()

        fun isGroupQuestion(): Boolean {
            // True only with two or more children; a single child does not make a group.
            return children.size > 1
        }

        fun isAnswerCorrect(): Boolean {
            return false
        }

        companion object {
            fun create(json: String): Questions {
                return GsonBuilder().create().fromJson(json, Questions::class.java)
            }
        }

        override fun toString(): String {
            return GsonBuilder().create().toJson(this)
        }
    }

    data class Children (
        @SerializedName("id") val id: Int,
        @SerializedName("e_question_id") val eQuestionId: Int,
        @SerializedName("title") val title: String,
        @SerializedName("answers") val answers: String?,
        @SerializedName("correct_answer") val correctAnswer: Int,
        @SerializedName("image") val image: String?,
        @SerializedName("explains") private val explainsJson: String
    ) {
        @Transient
        var chosenView: View? = null

        @Transient
        var chosenPosition: Int? = -1

        @Transient
        var key: Int? = null

        /**
         * explainsJson is expected to be a JSON object of strings keyed by language, and only the
         * "en" entry is returned. An empty string, malformed JSON or a missing "en" key all give
         * null.
         */
        fun getExplains(): String? {
            if (explainsJson.isEmpty()) return null
            try {
                return Gson().fromJson<HashMap<String, String>>(explainsJson, object : TypeToken<HashMap<String, String>>() {}.type)["en"]
            } catch (e: JsonSyntaxException) {
                return null
            }
        }

        fun getAnswerList(): List<String> {
            val res = arrayListOf<String>()
            // answers is expected to be a JSON array of strings, such as ["A","B"], which yields
            // two options. Null, empty or malformed input yields an empty list instead of an
            // exception.
            if (answers == null || answers.isEmpty()) return res
            try {
                Gson().fromJson<List<String>>(answers, object : TypeToken<List<String>>() {}.type).let {
                    res.addAll(it)
                }
            } catch (e: JsonSyntaxException) {
            }

            return res
        }

        fun isAnswered(): Boolean {
            // -1 is the unanswered marker written by initData and applyForSkill.
            return chosenPosition == null || chosenPosition != -1
        }

        fun isAnswerCorrect(): Boolean {
            // Compares the chosen option index with correctAnswer, so a chosenPosition of 2
            // matches a correctAnswer of 2.
            return chosenPosition != null && chosenPosition == correctAnswer
        }

        companion object {
            fun create(json: String): Children {
                return GsonBuilder().create().fromJson(json, Children::class.java)
            }
        }

        override fun toString(): String {
            return GsonBuilder().create().toJson(this)
        }
    }

    data class Intro (
        @SerializedName ("id") val id: Int,
        @SerializedName ("e_part_id") val ePartId: Int,
        @SerializedName ("title") val title: String,
        @SerializedName ("audio") val audio: String,
        @SerializedName ("answers") val answers: String?,
        @SerializedName ("correct_answer") val correctAnswer: Int,
        @SerializedName ("image") val image: String,
        @SerializedName ("explains") val explains: String,
        @SerializedName ("created_at") val createdAt: String,
        @SerializedName ("updated_at") val updatedAt: String
    ) {
        companion object {
            fun create(json: String): Intro {
                return GsonBuilder().create().fromJson(json, Intro::class.java)
            }
        }

        fun toJson(): String {
            return GsonBuilder().create().toJson(this)
        }

        fun getAnswerList(): List<String> {
            val res = arrayListOf<String>()
            // Same parsing as the children's answer list: null, empty or malformed input gives an
            // empty list.
            if (answers == null || answers.isEmpty()) return res
            try {
                Gson().fromJson<List<String>>(answers, object : TypeToken<List<String>>() {}.type).let {
                    res.addAll(it)
                }
            } catch (e: JsonSyntaxException) {
            }

            return res
        }
    }

    data class Skills (
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("type") val type: String,
        @SerializedName("time") val time: Int,
        @SerializedName("is_listening") val isListening: Int,
        @SerializedName("parts") val parts: List<Parts>
    ) {
        /**
         * Filled by initData as the sum of this skill's part amounts; it is not part of the Gson
         * field names above.
         */
        var amount: Int? = 0

        companion object {
            fun create(json: String): Skills {
                return GsonBuilder().create().fromJson(json, Skills::class.java)
            }
        }

        override fun toString(): String {
            return GsonBuilder().create().toJson(this)
        }

        /**
         * Sums the per-part counts, which in turn count matching children.
         */
        fun getAmountCorrectAnswer(): Int {
            var amountCorrect = 0
            this.parts.forEach {parts ->
                amountCorrect += parts.getAmountCorrectAnswer()
            }

            return amountCorrect
        }

        // Converts the number of correct answers into a scaled score
        fun calculatePoint(): Float {
            // The count is a whole number turned into Float, so the closed float ranges below
            // cover every count from their lower to their upper bound, and no count falls between
            // two ranges.
            val correctAnswer: Float = getAmountCorrectAnswer().toFloat()

            // An isListening value of 1 selects the listening table; any other value uses the
            // reading table.
            return when (isListening) {
                1 -> {
                     // Example: 20 correct falls in 7..30, giving (20 - 5) * 5 = 75. A count of 38
                     // gives 135 + 7 * 5 = 170, and any count below 7 or above 100 drops to the
                     // else branch.
                     when(correctAnswer) {
                         in 7F..30F -> (correctAnswer - 5) * 5F
                         in 31F..38F -> 135F + (correctAnswer - 31F) * 5F
                         in 39F..43F -> 180F + (correctAnswer - 39F) * 5F
                         in 44F .. 45F -> 200F + (correctAnswer - 43) * 10F
                         in 46F..53F -> 225F + (correctAnswer - 46) * 5F
                         in 54F..69F -> 270F + (correctAnswer - 54) * 5F
                         in 70F..74F -> 360F + (correctAnswer - 70) * 5F
                         in 75F..79F -> 390F + (correctAnswer - 75) * 5F
                         in 80F..84F -> 420F + (correctAnswer - 80) * 5F
                         in 85F..87F -> 450F + (correctAnswer - 85) * 5F
                         in 88F..93F -> 470F + (correctAnswer - 88) * 5F
                         in 94F..100F -> 495F
                         else -> 5F
                     }
                }
                else -> {
                    // Example: 30 correct falls in 28..38, giving 110 + 2 * 5 = 120. A count of 98
                    // or more gives 495, and a count below 10 or above 100 gives 5.
                    when(correctAnswer) {
                        in 10F..24F -> (correctAnswer - 8) * 5F
                        in 25F..27F -> 90F + (correctAnswer - 25) * 5F
                        in 28F..38F -> 110F + (correctAnswer - 28) * 5F
                        in 39F..42F -> 170F + (correctAnswer - 39) * 5F
                        in 43F..46F -> 195F + (correctAnswer - 43) * 5F
                        in 47F..51F -> 220F + (correctAnswer - 47) * 5F
                        in 52F..54F -> 250F + (correctAnswer - 52) * 5F
                        in 55F..63F -> 270F + (correctAnswer - 55) * 5F
                        in 64F..81F -> 320F + (correctAnswer - 64) * 5F
                        in 82F..88F -> 405F + (correctAnswer - 82) * 5F
                        in 89F..91F -> 445F + (correctAnswer - 89) * 5F
                        in 92F..93F -> 465F + (correctAnswer - 92) * 5F
                        in 94F..97F -> 480F + (correctAnswer - 94) * 5F
                        in 98F..100F -> 495F
                        else -> 5F
                    }
                }
            }
        }
    }

    /**
     * Each child whose chosen position equals its correct answer adds one point, so the total
     * agrees with the per-part counts.
     */
    fun getAmountCorrectAnswers(): Int {
        var amountCorrect = 0
        // Walks every skill, part, question and child, the same path the per-skill count takes.
        this.skills.forEach { skill ->
            skill.parts.forEach {parts ->
                parts.questions.forEach { question ->
                    if(question.children.size > 1 && question.isAnswerCorrect()) {
                        amountCorrect++
                    } else {
                        // Each child is checked on its own, so a question with two children can
                        // add up to 2.
                        question.children.forEach {children ->
                            if (children.isAnswerCorrect()) {
                                amountCorrect++
                            }
                        }
                    }
                }
            }
        }

        return amountCorrect
    }

    fun toJson(): String {
        // Uses the default Gson, so transient fields such as partsUnPack, hskAnswer and the
        // children's chosen positions are not in the output. An exam rebuilt from it with create
        // needs initData again.
        return Gson().toJson(this)
    }
}
