package com.evdatec.ui.mainpage

import com.evdatec.ui.EmptyParcelableClassKey

/**
 * The key of a blank screen in the main container.
 */
class EmptyScreen : EmptyParcelableClassKey()
