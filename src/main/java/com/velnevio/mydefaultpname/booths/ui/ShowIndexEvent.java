package com.velnevio.mydefaultpname.booths.ui;

/** The exhibitor list is to show the booth index (numbered booths by company name). */
public class ShowIndexEvent {
}
