package parkyougo;

/**
 * The Park-You-Go dialog: the account's QR code to scan at the gate, or, with no payment card,
 * the disabled state that leads to adding one.
 */
public interface ParkYouGoView {

    void showLoading();

    void hideLoading();

    void hideStateViews();

    void showQrCode(String code);

    void showError();

    void openAddCreditCard();

    void dismiss();
}
