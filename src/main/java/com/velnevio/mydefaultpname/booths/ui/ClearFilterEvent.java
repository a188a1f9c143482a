package com.velnevio.mydefaultpname.booths.ui;

/** The exhibitor list is to drop its category and list the categories. */
public class ClearFilterEvent {
}
