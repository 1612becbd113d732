/*
 * Base view extended with a single call that shows a scanned ticket code.
 */
package com.evdatec.ui.scanticketpage;

import com.evdatec.ui.base.BaseView;

public interface ScanTicketView extends BaseView {

    void showTicketCode(String code);
}
