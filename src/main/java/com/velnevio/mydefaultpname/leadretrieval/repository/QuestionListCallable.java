/*
 * Callable that returns the question list from the current account details' lead JSON object, so
 * it can be used as a deferred source. A missing list yields a new empty list.
 */
package com.velnevio.mydefaultpname.leadretrieval.repository;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuestionListCallable implements Callable {
  public static final QuestionListCallable INSTANCE =
      new QuestionListCallable();

  private QuestionListCallable() { }

  @Override
  public final Object call() {
    List<Question> questionList = EventScribeApplication.getAccountDetails().getLeadJsonObject().getQuestions();
    // Substituting an empty ArrayList for null gives callers a list to iterate instead of a null
    // value.
    if (questionList == null) {
      return new ArrayList();
    } else {
      return questionList;
    }
  }
}
