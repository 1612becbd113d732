package com.evdatec.ui.accountpage.accountqrcode

import com.evdatec.ui.EmptyParcelableClassKey

/**
 * Flow key of the QR code tab; MainActivity shows AccountQrCodeLayout for it.
 */
class AccountQrScreen : EmptyParcelableClassKey()
