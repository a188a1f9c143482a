package com.velnevio.mydefaultpname.home

/**
 * One tile of a home-screen grid.
 */
class HomeScreenWidget
