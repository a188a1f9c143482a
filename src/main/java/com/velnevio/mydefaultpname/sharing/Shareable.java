package com.velnevio.mydefaultpname.sharing;

/** What sharing an item sends: its subject and its text. */
public interface Shareable {

	String getSubject();

	String getText();
}
