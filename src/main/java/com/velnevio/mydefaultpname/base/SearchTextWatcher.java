package com.velnevio.mydefaultpname.base;

import android.text.Editable;
import android.text.TextWatcher;

/** The base screens' search box listener: hands the whole text on after each change. */
public abstract class SearchTextWatcher implements TextWatcher {

	protected abstract void onSearchText(String text);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires after every edit with the whole text, not the changed range. Setting the text from
		// code fires it too.
		onSearchText(s.toString());
	}
}
