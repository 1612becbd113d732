package com.evdatec.ui.homepage

/**
 * The home page's model, as its presenter names it.
 */
typealias HomepageModel = BasePresenter<HomeView>
