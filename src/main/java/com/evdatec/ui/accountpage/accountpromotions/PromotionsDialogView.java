/*
 * Promotions dialog that, beyond BaseDialogView, declares just its own dismissal.
 */
package com.evdatec.ui.accountpage.accountpromotions;

import app.mvp.BaseDialogView;

public interface PromotionsDialogView extends BaseDialogView {

	void dismissPromotionDialog();
}
