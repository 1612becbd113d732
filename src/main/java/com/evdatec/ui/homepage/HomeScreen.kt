package com.evdatec.ui.homepage

import com.evdatec.ui.EmptyParcelableClassKey

/**
 * The key of the home page in the main container.
 */
class HomeScreen : EmptyParcelableClassKey()
