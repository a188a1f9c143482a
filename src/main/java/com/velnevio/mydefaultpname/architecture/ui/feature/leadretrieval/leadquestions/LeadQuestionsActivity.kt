/*
 * Shows a lead's qualifying questions as views built at run time, lets the user pick or type
 * answers, checks minimum selections and sends changed answers to the view model as JSON. Results
 * from the view model's questionsLiveData go to handleLeadQuestionsResult, which stores the loaded
 * data, builds originalAnswers and selectedAnswers as separate copies, and adds one tagged layout
 * per question to llQuestions. Answer taps edit the lists inside selectedAnswers in place, and the
 * free-response watcher is handed those same lists, so the views and the save step read one shared
 * state. Saving first colors under-filled question labels red, then compares selectedAnswers with
 * originalAnswers per question and either calls saveLeadQuestionsData or finishes. selectedAnswers
 * and the validation flag are kept across recreation through the instance state bundle.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.velnevio.HOPA.R
import com.velnevio.mydefaultpname.StringUtils
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadAnswer
import com.velnevio.mydefaultpname.architecture.domain.model.leadretrieval.LeadQuestionsData
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.core.presentation.viewmodel.factory.ViewModelFactory
import com.google.gson.Gson
import dagger.android.AndroidInjection
import timber.log.Timber
import java.io.Serializable
import javax.inject.Inject

/**
 * Bound views come from activity_lead_question through ButterKnife and can be used only after bind
 * in onCreate; the view-building code lives in the companion object and reaches this instance
 * through its activity parameter.
 */
class LeadQuestionsActivity : BaseActivity() {
    @BindView(R.id.header)
    lateinit var header: ConstraintLayout

    @BindView(R.id.btnSave)
    lateinit var btnSave: TextView

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * Holds one vertical LinearLayout per question, each tagged with its Question and with the
     * question label as child 0; save and validation find questions through these tags.
     */
    @BindView(R.id.llQuestions)
    lateinit var llQuestions: LinearLayout

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set only on a SUCCESS result; onSaveBtnClick checks isInitialized before using it.
     */
    private lateinit var leadQuestionsData: LeadQuestionsData
    /**
     * Answers as loaded from the lead, one entry per question, with lists copied so edits to
     * selectedAnswers never reach them; used only to detect changes on save.
     */
    private var originalAnswers: List<LeadAnswer> = emptyList()
    /**
     * Working answers edited in place by the answer views; it is filled from the loaded answers
     * only when empty, so a list restored from the bundle wins over the server copy.
     */
    private var selectedAnswers: List<LeadAnswer> = emptyList()
    /**
     * Starts true and turns false after a save attempt with too few selections; while false, each
     * tap and each rebuild re-checks the question label colors.
     */
    private var minSelectValidationPassed = true
    private lateinit var viewModel: LeadQuestionsViewModel
    /**
     * Bundle keys for the two values kept in onSaveInstanceState and read back in onCreate.
     */
    private val selectedAnswersKey = "selectedAnswerList"
    private val minSelectValidationKey = "isMinSelectValidationPassed"

    protected override fun onLoadComplete() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fields such as viewModelFactory must be injected before super.onCreate, which is
        // the order AndroidInjection expects.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_question)
        // Binding must follow setContentView so the @BindView ids exist in the inflated layout.
        ButterKnife.bind(this)

        // The ViewModel outlives configuration changes, so its LiveData can still hold a result
        // from before recreation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadQuestionsViewModel::class.java)
        viewModel.questionsLiveData.observe(this) { result ->
            handleLeadQuestionsResult(
                this,
                result
            )
        }
        // Loading state from the view model is handed to LoadingStateObserver together with this
        // activity.
        viewModel.loadingState.observe(this, LoadingStateObserver(this))
        // On restore the questions are fetched again only when the ViewModel is new (the process
        // was ended); otherwise the LiveData in the retained ViewModel delivers the last result
        // again. Either rebuilds the views from the restored selectedAnswers.
        if (savedInstanceState?.getSerializable(selectedAnswersKey) != null) {
            // The flag is read only inside this branch; when nothing was saved it keeps its
            // default of true.
            selectedAnswers = savedInstanceState.getSerializable(selectedAnswersKey) as List<LeadAnswer>
            minSelectValidationPassed =
                savedInstanceState.getBoolean(
                    minSelectValidationKey
                )
        }
        // A null value means no result was ever posted, so a fetch is started; with no
        // LeadAccountID extra nothing is fetched and the question list stays empty.
        if (viewModel.questionsLiveData.value == null) {
            val accountID = intent.getStringExtra("LeadAccountID")
            accountID?.let {
                viewModel.getLeadQuestionsData(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A list restored from here is what handleLeadQuestionsResult keeps instead of rebuilding
        // selections from the server copy.
        outState.putSerializable(selectedAnswersKey, selectedAnswers as Serializable)
        outState.putBoolean(minSelectValidationKey, minSelectValidationPassed)
    }

    @OnClick(R.id.btnCancel)
    fun onCancelBtnClick() {
        // Leaves without saving; edits in selectedAnswers are dropped with the activity.
        finish()
    }

    @OnClick(R.id.btnSave)
    fun onSaveBtnClick() {
        // Nothing is saved before the questions have loaded.
        if (!::leadQuestionsData.isInitialized) return
        var allQuestionsPassedValidation = true
        // Each child's tag is the Question set when the view was built, so the loop covers only
        // the shown questions in view order.
        for (questionView in llQuestions.children) {
            val question: Question = questionView.tag as Question
            // Colors the label red or black as a side effect; the count below is repeated to
            // decide the overall result.
            validateMinSelects(question)
            val minSelects = question.minSelects
            if (minSelects != null && minSelects > 0) {
                val selected: List<String> = getSelectedAnswers(question.id, selectedAnswers)
                if (selected.size < minSelects) {
                    allQuestionsPassedValidation = false
                }
            }
        }

        // Stored so later taps and rebuilt views keep re-checking labels until a save attempt
        // passes.
        minSelectValidationPassed = allQuestionsPassedValidation
        if (allQuestionsPassedValidation) {
            var hasChanges = false
            val questions = leadQuestionsData.questions
            val questionsSize = questions.size
            for (i in 0 until questionsSize) {
                val questionId = leadQuestionsData.questions[i].id
                val selected: List<String> = getSelectedAnswers(questionId, selectedAnswers)
                val original: List<String> = getSelectedAnswers(questionId, originalAnswers)
                // Order does not matter: original [A, B] and selected [B, A] have equal size and
                // containsAll is true, so no change; selected [A] against original [A, B] differs
                // in size and counts as a change.
                if (selected.size != original.size || !selected.containsAll(original)) {
                    hasChanges = true
                    break
                }
            }

            if (hasChanges) {
                val accountId = leadQuestionsData.lead.accountID
                // The whole selectedAnswers list, one entry per question, is sent as JSON, not
                // only the changed questions.
                val answerJson = Gson().toJson(selectedAnswers)
                viewModel.saveLeadQuestionsData(accountId!!, answerJson)
            } else {
                // Nothing changed, so no request is made and the screen just closes.
                finish()
            }
        } else {
            // Shown when a question with minSelects above zero has fewer answers; its label was
            // already turned red by validateMinSelects.
            StringUtils.showMessage(this, "The questions highlighted in red need attention before saving")
        }
    }

    // Returns the stored answer list itself, so callers edit it in place
    private fun getSelectedAnswers(
        questionId: Int,
        leadAnswers: List<LeadAnswer>?
    ): ArrayList<String> {
        // Returned when leadAnswers is null or empty, or has no entry for this question. This list is
        // detached, so additions to it are never saved; buildLeadAnswers gives every question an
        // entry so this case does not happen for shown questions.
        val list: ArrayList<String> = arrayListOf()
        if (leadAnswers != null && leadAnswers.isNotEmpty()) {
            for (leadAnswer in leadAnswers) {
                // The first entry with a matching question id wins if the list holds more than
                // one.
                if (leadAnswer.questionId == questionId) {
                    return leadAnswer.answers
                }
            }
        }
        return list
    }

    /**
     * Builds one LeadAnswer per loaded question, in question order, from the given saved answers;
     * each answers list is a new ArrayList, so two calls on the same input give lists that do not
     * share storage. Questions with no saved entry get an empty list, and saved entries for
     * question ids not in the loaded questions are dropped.
     */
    private fun buildLeadAnswers(leadAnswers: List<LeadAnswer>): List<LeadAnswer> {
        val list: MutableList<LeadAnswer> = arrayListOf()
        for (question in leadQuestionsData.questions) {
            val questionId = question.id
            list.add(
                LeadAnswer(
                    questionId,
                    ArrayList(getSelectedAnswers(questionId, leadAnswers))
                )
            )
        }
        return list.toList()
    }

    /**
     * Colors each answer row by whether its exact text is in the selected list; the divider Views
     * between rows are not TextViews, so the check skips them. For example selected ["Yes"] turns
     * the "Yes" row to selection_color and every other row black.
     */
    private fun highlightSelectedAnswers(answerLayout: ViewGroup, selectedAnswers: ArrayList<String>) {
        for (i in 0 until answerLayout.childCount) {
            val view = answerLayout.getChildAt(i)
            if (view is TextView) {
                if (selectedAnswers.contains(view.text.toString())) {
                    view.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.selection_color
                        )
                    )
                } else {
                    view.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
            }
        }
    }

    /**
     * Only questions with minSelects above zero are checked; child 0 of the tagged question layout
     * is the label TextView added first when the layout was built. For minSelects 2 and one chosen
     * answer the label turns red; with two or more it goes back to black.
     */
    private fun validateMinSelects(question: Question) {
        val minSelect: Int? = question.minSelects
        if (minSelect != null && minSelect > 0) {
            val answers: List<String> = getSelectedAnswers(question.id, selectedAnswers)
            val view = llQuestions.findViewWithTag<ViewGroup>(question).getChildAt(0)
            if (answers.size < minSelect) {
                (view as TextView).setTextColor(ContextCompat.getColor(this, R.color.red))
            } else {
                (view as TextView).setTextColor(ContextCompat.getColor(this, R.color.black))
            }
        }
    }

    /**
     * Holds the view-building and click logic as functions that take the activity explicitly and
     * reach its private members.
     */
    companion object {

        /**
         * Updates the question's stored answer list in place and re-highlights its rows. With
         * maxSelects 1 a tap replaces the selection or clears it when the same item is tapped
         * again, e.g. [A] then tap B gives [B], tap B again gives []. Otherwise a tap adds the
         * item while fewer than maxSelects are chosen and removes it if already chosen; with
         * maxSelects 2 and [A, B], tapping C shows a message and leaves the list as is.
         */
        private fun onAnswerClicked(
            contentList: List<String>,
            position: Int,
            maxSelects: Int,
            activity: LeadQuestionsActivity,
            answerLayout: LinearLayout,
            localSelectedAnswers: ArrayList<String>,
            question: Question,
            view: View
        ) {
            // position is the index captured when the row was built, so it picks the row's text
            // from the same contentList.
            val item: String = contentList[position]
            if (maxSelects == 1) {
                if (!localSelectedAnswers.contains(item)) {
                    localSelectedAnswers.clear()
                    localSelectedAnswers.add(item)
                } else {
                    localSelectedAnswers.clear()
                }
                activity.highlightSelectedAnswers(answerLayout, localSelectedAnswers)
            } else if (!localSelectedAnswers.contains(item)) {
                if (maxSelects > localSelectedAnswers.size) {
                    localSelectedAnswers.add(item)
                    activity.highlightSelectedAnswers(answerLayout, localSelectedAnswers)
                } else {
                    StringUtils.showMessage(activity, "Can only select $maxSelects choices")
                }
            } else {
                localSelectedAnswers.remove(item)
                activity.highlightSelectedAnswers(answerLayout, localSelectedAnswers)
            }

            // Re-checks only after a failed save, so a red label clears as soon as enough answers
            // are chosen.
            if (!activity.minSelectValidationPassed) {
                activity.validateMinSelects(question)
            }
        }

        /**
         * Handles each questionsLiveData result: LOADING shows the loader, ERROR and an empty
         * question list show a toast and close the screen after 3000 ms, and SUCCESS builds the
         * question views.
         */
        private fun handleLeadQuestionsResult(
            activity: LeadQuestionsActivity,
            result: Result<LeadQuestionsData>
        ) {
            when (result.status) {
                Result.Status.SUCCESS -> {
                    activity.hideLoading()

                    // Stored before any view work so onSaveBtnClick and buildLeadAnswers can read
                    // it.
                    activity.leadQuestionsData = result.data!!
                    val configInfo = activity.leadQuestionsData.configInfo
                    val header = activity.header
                    // The foreground color goes to every TextView and tints every ImageView
                    // directly under the header; other child types keep their look.
                    for (headerChild in header.children) {
                        if (headerChild is TextView) {
                            headerChild.setTextColor(Color.parseColor(configInfo.navFgColor))
                        } else if (headerChild is ImageView) {
                            DrawableCompat.setTint(
                                headerChild.drawable,
                                Color.parseColor(configInfo.navFgColor)
                            )
                        }
                    }
                    // The background is set only when navBgColor is non-empty; otherwise the
                    // layout's own background stays.
                    if (StringUtils.isNotEmpty(configInfo.navBgColor)) header.background = ColorDrawable(Color.parseColor(configInfo.navBgColor))

                    val shouldShowQuestions = !activity.leadQuestionsData.questions.isNullOrEmpty()

                    if (shouldShowQuestions) {
                        val originalSavedAnswers =
                            activity.leadQuestionsData.lead.leadAnswerList
                        // Built from the saved answers each time a result arrives and kept apart
                        // from selectedAnswers, so the comparison on save is against the server
                        // copy.
                        activity.originalAnswers = activity.buildLeadAnswers(originalSavedAnswers)

                        // An empty list means nothing was restored, so the working copy starts
                        // from the saved answers; a restored list is kept.
                        if (activity.selectedAnswers.isEmpty()) {
                            activity.selectedAnswers = activity.buildLeadAnswers(originalSavedAnswers)
                        }

                        val questions = activity.leadQuestionsData.questions
                        // Cleared first so a repeated result rebuilds the questions rather than
                        // appending a second set.
                        activity.llQuestions.removeAllViews()
                        for (question in questions) {
                            val questionLayout = LinearLayout(activity)
                            questionLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                topMargin =
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        12.0f,
                                            activity.resources.displayMetrics
                                    )
                                        .toInt()
                            }
                            questionLayout.orientation = LinearLayout.VERTICAL

                            val labelTopMargin =
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    10.0f,
                                        activity.resources.displayMetrics
                                )
                                    .toInt()
                            // The label is the 1-based position plus two spaces and the title,
                            // e.g. the third question titled Budget becomes "3  Budget".
                            val questionName =
                                ((activity.leadQuestionsData.questions.indexOf(question) + 1).toString() + "  ") + question.title
                            val questionTextview = TextView(activity)
                            questionTextview.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                topMargin = labelTopMargin
                            }
                            questionTextview.text = questionName
                            questionTextview.textSize = 14.0f
                            questionTextview.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.attendee_profile_text
                                )
                            )
                            questionTextview.setTypeface(null, Typeface.BOLD)
                            questionLayout.addView(questionTextview)

                            // localSelectedAnswers is the list stored in selectedAnswers for this
                            // question, so every row's click handler edits that one shared list.
                            if (question.type == "multiChoice") {
                                val localSelectedAnswers =
                                    activity.getSelectedAnswers(question.id, activity.selectedAnswers)
                                val contentList = question.answers ?: arrayListOf()
                                // A missing maxSelects means single choice, which onAnswerClicked
                                // treats as replace-or-clear.
                                val maxSelects = question.maxSelects ?: 1

                                val answerLayout = LinearLayout(activity)
                                answerLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                                    topMargin =
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            8.0f,
                                            activity.resources.displayMetrics
                                        )
                                            .toInt()
                                }
                                answerLayout.orientation = LinearLayout.VERTICAL
                                answerLayout.background =
                                    ContextCompat.getDrawable(
                                        activity,
                                        R.drawable.lead_questions_background
                                    )

                                // Each row captures its own index and the shared lists, so a tap
                                // reaches onAnswerClicked with that row's position.
                                contentList.forEachIndexed { index, _ ->
                                    val answerTextview = TextView(activity)
                                    answerTextview.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                    answerTextview.text = contentList[index]
                                    answerTextview.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.black
                                        )
                                    )

                                    answerTextview.setPadding(
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            14.0f,
                                            activity.resources.displayMetrics
                                        )
                                            .toInt(),
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            17.0f,
                                            activity.resources.displayMetrics
                                        )
                                            .toInt(),
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            17.0f,
                                                activity.resources.displayMetrics
                                        )
                                            .toInt(),
                                        TypedValue.applyDimension(
                                            TypedValue.COMPLEX_UNIT_DIP,
                                            17.0f,
                                                activity.resources.displayMetrics
                                        )
                                            .toInt()
                                    )
                                    answerTextview.background =
                                        ContextCompat.getDrawable(
                                            activity,
                                            R.drawable.list_selector
                                        )
                                    answerTextview.isClickable = true
                                    answerTextview.isFocusable = true
                                    answerTextview.textSize = 17.0f
                                    answerTextview.setOnClickListener { view ->
                                        onAnswerClicked(
                                            contentList, index, maxSelects, activity,
                                            answerLayout, localSelectedAnswers, question, view
                                        )
                                    }

                                    answerLayout.addView(answerTextview)

                                    // A 1 dp divider, inset 14 dp on the left, goes between rows
                                    // but not after the last one.
                                    if (index != contentList.lastIndex) {
                                        val answerDivider = View(activity)
                                        answerDivider.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                1.0f,
                                                activity.resources.displayMetrics
                                            ).toInt()).apply {
                                            leftMargin = TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                14.0f,
                                                    activity.resources.displayMetrics
                                            )
                                                .toInt()
                                        }
                                        answerDivider.setPadding(
                                            TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                14.0f,
                                                activity.resources.displayMetrics
                                            )
                                                .toInt(), 0, 0, 0
                                        )
                                        answerDivider.background = ColorDrawable(
                                            ContextCompat.getColor(
                                                activity,
                                                R.color.bmi_background_grey
                                            )
                                        )
                                        answerLayout.addView(answerDivider)
                                    }
                                }

                                questionLayout.addView(answerLayout)
                                // Applied after all rows are added so restored or saved selections
                                // show at once.
                                activity.highlightSelectedAnswers(answerLayout, localSelectedAnswers)
                            } else if (question.type == "freeResponse") {

                                val localSelectedAnswers =
                                    activity.getSelectedAnswers(question.id, activity.selectedAnswers)
                                // Joins all stored strings with no separator and trims the ends,
                                // e.g. [" Hello", "world "] gives "Helloworld".
                                var response = ""
                                if (localSelectedAnswers.isNotEmpty()) {
                                    for (answer in localSelectedAnswers) {
                                        response = "$response$answer"
                                    }
                                    response = response.trim()
                                }

                                val numLinesShown = question.numLinesShown ?: 1
                                // No questionMaxCharacters means Int.MAX_VALUE, which leaves the
                                // length filter with no practical limit.
                                val maxLength = question.questionMaxCharacters ?: Int.MAX_VALUE

                                val topMargin =
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        8.0f,
                                            activity.resources.displayMetrics
                                    )
                                        .toInt()
                                val responseLPs = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                responseLPs.topMargin = topMargin
                                val maxLengthFilterArray =
                                    arrayOf(InputFilter.LengthFilter(maxLength))
                                val responseEditText = EditText(activity)

                                responseEditText.layoutParams = responseLPs
                                responseEditText.maxLines = numLinesShown
                                responseEditText.filters = maxLengthFilterArray
                                responseEditText.background =
                                    ContextCompat.getDrawable(
                                        activity,
                                        R.drawable.edittext_white_background
                                    )
                                responseEditText.setText(response)
                                // Added after setText so the initial fill does not pass through
                                // the watcher; the watcher gets the stored list for this question,
                                // the same list held in selectedAnswers.
                                responseEditText.addTextChangedListener(
                                    AnswerTextWatcher(
                                        localSelectedAnswers
                                    )
                                )

                                questionLayout.addView(responseEditText)
                            } else {
                                // Question types other than multiChoice and freeResponse show only
                                // their label; this zero-size view takes no space.
                                val emptyView = View(activity)
                                emptyView.layoutParams = LinearLayout.LayoutParams(0, 0)
                                questionLayout.addView(emptyView)
                            }
                            // The tag is what onSaveBtnClick and validateMinSelects use to map a
                            // view back to its question.
                            questionLayout.tag = question
                            activity.llQuestions.addView(questionLayout)
                            // After a failed validation, including one restored from the bundle,
                            // labels are re-colored as the views are rebuilt.
                            if (!activity.minSelectValidationPassed) {
                                activity.validateMinSelects(question)
                            }
                        }
                        return
                    } else {
                        Timber.d("lead questions is empty")
                        Toast.makeText(
                            activity,
                            "No Qualifying Questions were setup for this booth",
                            Toast.LENGTH_SHORT
                        ).show()
                        // Closes the screen after 3000 ms so the toast can be seen first.
                        Handler(Looper.getMainLooper()).postDelayed(
                            { activity.finish() },
                            3000
                        )
                        return
                    }
                }
                Result.Status.ERROR -> {
                    activity.hideLoading()

                    Toast.makeText(
                        activity,
                        "No Qualifying Questions were setup for this booth",
                        Toast.LENGTH_SHORT
                    ).show()
                    Handler(Looper.getMainLooper()).postDelayed(
                        { activity.finish() },
                        3000
                    )
                    return
                }
                Result.Status.LOADING -> {
                    activity.showLoading()
                }
            }
        }
    }

    override fun showLoading() {
        // Guarded so a late loading callback does not change views of an activity that is
        // finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        if (!isDestroyed && !isFinishing) {
            // INVISIBLE hides the loader but keeps its space in the layout.
            loading.visibility = View.INVISIBLE
        }
    }
}
