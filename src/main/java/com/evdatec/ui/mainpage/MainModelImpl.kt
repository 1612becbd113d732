package com.evdatec.ui.mainpage

/**
 * The main screen's model: it holds nothing beyond what MainPresenter gives.
 */
class MainModelImpl : MainPresenter()
