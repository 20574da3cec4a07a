package com.velvania.shopper.base.listener

/** Marks a screen that handles the server's error codes itself. */
interface ErrorListener
