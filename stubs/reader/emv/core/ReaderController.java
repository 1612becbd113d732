// Stand-in for the card reader SDK's reader controller, the class of its EMV reader wrapper that the
// tree lacks: its version, the currency characters of the reader's display and the events that
// the wrapper forwards to it from the device. Nothing in the app creates one and no app listener
// stands behind it, so the events end here.
package reader.emv.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import device.Capk;

class ReaderController {

    enum CurrencyCharacter {
        A,
        B,
        C,
        D,
        E,
        F,
        G,
        H,
        I,
        J,
        K,
        L,
        M,
        N,
        O,
        P,
        Q,
        R,
        S,
        T,
        U,
        V,
        W,
        X,
        Y,
        Z,
        RUPEE,
        YEN,
        POUND,
        EURO,
        WON,
        DIRHAM,
        RIYAL,
        RIYAL_2,
        DOLLAR,
        SPACE,
        SLASH_AND_DOT,
        DOT,
        YUAN,
        NEW_SHEKEL,
    }

    enum DataKind {}

    enum DecodeTarget {}

    enum DeviceType {}

    enum ErrorKind {}

    enum FieldSet {}

    enum ItemKind {}

    enum PinEvent {}

    enum QueryTarget {}

    enum Reason {}

    enum Status {}

    static String getVersionInfo() {
        return "reader.emv.core stand-in";
    }

    void onWaiting() {
    }

    void onReturnAmountMessage(boolean isAmountSent, String message) {
    }

    void onReturnDeviceType(DeviceType deviceType, String message) {
    }

    void onCardDetected(boolean isCardDetected) {
    }

    void onReturnDecodeData(Hashtable decodeData) {
    }

    void onRequestConfirm() {
    }

    void onBusy() {
    }

    void onReturnReason(Reason reason, Hashtable decodeData) {
    }

    void onReturnStatus(Status status) {
    }

    void onAlert() {
    }

    void onReturnCapk(Capk capk) {
    }

    void onIdle() {
    }

    void onReturnKey(String key) {
    }

    void setConfirmed(boolean confirmed) {
    }

    void onCancelled() {
    }

    void onReturnPinValues(String[] pins) {
    }

    void onReturnMessage(String message) {
    }

    void onReturnPinOptions(String[] pins) {
    }

    void onReturnApduResult(boolean isSuccess, Hashtable data) {
    }

    void onReady() {
    }

    void onReturnNfcBatchData(boolean isNfcBatchDataPresent, Hashtable data) {
    }

    void onDeviceHere(boolean plugged) {
    }

    void onDeviceReset() {
    }

    void onEnterStandbyMode() {
    }

    void onPowerButtonPressed() {
    }

    void onPowerDown() {
    }

    void onRequestClearDisplay() {
    }

    void onRequestFinalConfirm() {
    }

    void onRequestOnlineProcess(String data) {
    }

    void onRequestSelectApplication(ArrayList appList) {
    }

    void onRequestSetAmount() {
    }

    void onRequestStartEmv() {
    }

    void onRequestTerminalTime() {
    }

    void onReturnBatchData(String batchData) {
    }

    void onReturnCAPKList(List capkList) {
    }

    void onReturnCAPKLocation(String location) {
    }

    void onReturnCancelCheckCardResult(boolean isSuccess) {
    }

    void onPartialDeviceInfo() {
    }

    void onReturnDeviceInfo(Hashtable deviceInfo) {
    }

    void onReturnEmvCardDataResult(boolean isSuccess, String data) {
    }

    void onReturnEmvCardNumber(boolean isEncrypted, String cardNumber) {
    }

    void onReturnEmvReport(String emvReport) {
    }

    void onReturnEmvReportList(Hashtable emvReportList) {
    }

    void onReturnEncryptDataResult(boolean isSuccess, Hashtable data) {
    }

    void onReturnEncryptPinResult(boolean isSuccess, Hashtable data) {
    }

    void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable data) {
    }

    void onReturnPowerOffIccResult(boolean isSuccess) {
    }

    void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength) {
    }

    void onReturnReadAIDResult(Hashtable aidData) {
    }

    void onReturnReversalData(String reversalData) {
    }

    void onReturnUpdateAIDResult(Hashtable result) {
    }

    void onReturnUpdateCAPKResult(boolean isSuccess) {
    }

    void onSessionInitialized() {
    }

    void onUsbConnected() {
    }

    void onUsbDisconnected() {
    }

    void onReturnAmountData(boolean isAmountSent, Hashtable data) {
    }

    void onReturnPinEvent(PinEvent pinEvent, String pinOnDevice) {
    }

    void onReturnDecodeResult(DecodeTarget target, Hashtable data) {
    }

    void onReturnFields(FieldSet fieldSet, Hashtable fields) {
    }

    void onReturnQueryResult(QueryTarget target, Hashtable data) {
    }

    void onPinEvent(PinEvent pinEvent) {
    }

    void onReturnItemKind(ItemKind itemKind) {
    }

    void onReturnError(ErrorKind errorKind, String errorMessage) {
    }

    void onReturnDataKind(DataKind dataKind) {
    }
}
