package com.velnevio.mydefaultpname.architecture.ui.feature.leadretrieval.leadquestions

import android.text.Editable
import android.text.TextWatcher

/** Puts the typed response in place of the question's answers (the list selectedAnswers holds); an emptied field leaves no answer. */
class AnswerTextWatcher(private val answers: ArrayList<String>) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Clearing first keeps at most one entry, the whole current text. For example, typing "ab"
        // leaves ["ab"], not ["a", "ab"].
        answers.clear()
        // An emptied field leaves the list empty rather than holding "".
        if (!s.isNullOrEmpty()) {
            answers.add(s.toString())
        }
    }
}
