package com.velnevio.mydefaultpname.popups;

/** A short message posted on the EventBus for the screen showing it: its text, how long (ms) and its colours. */
public class PopupMessage {

	private final String text;
	private final long duration;
	private final String backgroundColor;
	private final String textColor;

	/**
	 * Every field is final, so a posted message cannot change while subscribers read it.
	 */
	public PopupMessage(String text, long duration, String backgroundColor, String textColor) {
		this.text = text;
		this.duration = duration;
		this.backgroundColor = backgroundColor;
		this.textColor = textColor;
	}

	public String getText() {
		return text;
	}

	public long getDuration() {
		return duration;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getTextColor() {
		return textColor;
	}
}
