package com.velnevio.mydefaultpname.network;

/** A download the app runs. */
public interface NetworkTask {

	/** Downloads and stores the data; false when the download or its storing failed. */
	boolean download();

	/** Whether the app cannot go on without this data. */
	boolean isRequired();
}
