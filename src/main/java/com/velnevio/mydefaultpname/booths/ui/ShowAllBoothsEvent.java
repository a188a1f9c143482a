package com.velnevio.mydefaultpname.booths.ui;

/** The exhibitor list is to show every booth in booth order. */
public class ShowAllBoothsEvent {
}
