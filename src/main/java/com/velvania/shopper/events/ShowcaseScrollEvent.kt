package com.velvania.shopper.events

/** The home showcase should scroll (e.g. back to the top). */
class ShowcaseScrollEvent
