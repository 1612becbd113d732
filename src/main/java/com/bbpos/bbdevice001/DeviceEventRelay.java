/*
 * Adapts the swipe reader's ReaderController.Listener callbacks into calls on one
 * DeviceController, so the rest of the package sees a single set of notifications. Reader enums
 * and Capk objects are converted by static AccountLoginLogger helpers before they are forwarded,
 * and scalar results are packed into string Hashtables. Two requests are answered directly on the
 * static DeviceController.audioSession instead of being forwarded: approval and confirmation.
 * Callbacks with empty bodies drop their event, and onFinished only sets the finished flag, which
 * other code in the package can read.
 */
package com.bbpos.bbdevice001;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import swipereader.Capk;
import swipereader.ReaderController;

class DeviceEventRelay implements ReaderController.Listener {
    /**
     * Starts false and only onFinished sets it to true. Nothing in this class clears it, so once
     * the reader has signalled the end, the instance keeps reporting finished.
     */
    protected boolean finished = false;
    /**
     * Every forwarded event goes to this one DeviceController, which is set once in the
     * constructor.
     */
    private DeviceController controller;

    protected DeviceEventRelay(DeviceController deviceController) {
        controller = deviceController;
    }

    @Override
    public void onDeviceHere(boolean b) {
        controller.notifyDeviceHere(b);
    }

    @Override
    public void onDeviceReset() {
        controller.notifyDeviceReset();
    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onUsbDisconnected() {

    }


    @Override
    public void onReturnKeyInfo(Hashtable<String, String> info) {
        controller.notifyKeyInfo(info);
    }

    @Override
    public void onRequestPinEntry() {
        // The reader's PIN request carries no source, so the source is always reported as PHONE.
        controller.notifyInputSource(DeviceController.InputSource.PHONE);
    }

    @Override
    public void onReturnStatus(String s) {

    }

    @Override
    public void onRequestApproval(String signature) {
        // The signature argument is not used, and APPROVED is sent back for every request. The
        // reply goes through the static audioSession rather than this relay's controller, so
        // audioSession must be non-null by the time the reader asks.
        DeviceController.audioSession.sendApprovalResult(ReaderController.ApprovalResult.APPROVED);
    }

    @Override
    public void onRequestConfirm() {
        // Confirmation is also answered here by marking the session confirmed, and nothing is
        // reported to the controller.
        DeviceController.audioSession.setConfirmed(true);
    }

    @Override
    public void onWarning(String s) {
        controller.notifyWarning(s);
    }

    @Override
    public void onError(ReaderController.Error error, String s) {
        // The reader's Error is mapped to the controller's error type, and the message string is
        // passed along unchanged.
        controller.reportError(AccountLoginLogger.toError(error), s);
    }

    @Override
    public void onReturnResultData(ReaderController.ResultType resultType, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnCheckCardResult(ReaderController.CheckCardResult checkCardResult, Hashtable<String, String> hashtable) {
        // The detailed variant is called so that the decoded card fields in the hashtable reach
        // the controller together with the mapped result.
        controller.notifyCardReadDetailed(AccountLoginLogger.toCheckCardResult(checkCardResult), hashtable);
    }

    @Override
    public void onReturnCapkDetail(Capk capk) {
        // A single CAPK is converted into the same Hashtable form that onReturnCAPKList builds,
        // and is reported as transaction info.
        controller.notifyTransactionInfo(AccountLoginLogger.toCapkTable(capk));
    }

    @Override
    public void onRequestClearDisplay() {
        controller.notifyClearDisplay();
    }

    @Override
    public void onReturnStatusMessage(ReaderController.MessageStatus s, String s1) {

    }

    @Override
    public void onKeypadResponse() {

    }

    @Override
    public void onReturnSupportedModels(String[] supportedModel) {

    }

    @Override
    public void onReturnCompatibleModels(String[] supportedModel) {

    }

    @Override
    public void onRequestSetAmount() {
        controller.notifySetAmount();
    }

    @Override
    public void onReturnStatusData(ReaderController.StatusType statusType, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnTransactionResult(ReaderController.TransactionResult transactionResult, Hashtable<String, String> hashtable) {
        // The hashtable that arrives with the result is not forwarded; only the mapped result
        // reaches the controller.
        controller.notifyEmvResult(AccountLoginLogger.toTransactionResult(transactionResult));
    }

    @Override
    public void onReturnMessage(String s) {

    }

    @Override
    public void onReturnTerminalSettingResult(ReaderController.TerminalSettingStatus status) {
        // Every terminal setting status, whatever its value, goes to notifyTlvResult.
        controller.notifyTlvResult(AccountLoginLogger.toTerminalSettingStatus(status));
    }

    @Override
    public void onReturnTerminalSettingTag(ReaderController.TerminalSettingStatus status, String s) {
        // The tag string s is forwarded alongside the mapped status.
        controller.notifyTlvResultWithData(AccountLoginLogger.toTerminalSettingStatus(status), s);
    }

    @Override
    public void onRequestTerminalTime() {
        controller.notifyTerminalTime();
    }

    @Override
    public void onRequestStartEmv() {

    }

    @Override
    public void onReturnApduResult(boolean b, String s) {
        // The raw APDU string is stored under the key "apdu", so both APDU callbacks hand
        // notifyApduResult a Hashtable of the same shape.
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("apdu", s);
        controller.notifyApduResult(b, hashtable);
    }

    @Override
    public void onPowerButtonPressed() {
        controller.notifyPowerButton();
    }

    @Override
    public void onReturnTypedMessage(ReaderController.MessageType messageType, String s) {

    }

    @Override
    public void onReturnEmvCardNumber(boolean b, String s) {
        controller.notifyEmvCardNumber(b, s);
    }

    @Override
    public void onWaitingForCard(ReaderController.CheckCardMode checkCardMode) {
        // The card mode the reader is waiting in is mapped before it is forwarded.
        controller.notifyCheckCardMode(AccountLoginLogger.toCheckCardMode(checkCardMode));
    }

    @Override
    public void onReturnCommandResult(boolean b, String s) {
        // A command result goes to notifyError with its success flag and message unchanged.
        controller.notifyError(b, s);
    }

    @Override
    public void onReturnApduResultWithLength(boolean b, String s, int i) {
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("apdu", s);
        // The length is stored as decimal text because the table holds only strings; for example,
        // 12 becomes "12".
        hashtable.put("apduLength", "" + i);
        controller.notifyApduResult(b, hashtable);
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> hashtable) {
        controller.notifyDeviceInfo(hashtable);
    }

    @Override
    public void onBatteryLow(ReaderController.BatteryStatus level) {
        // The reader's battery status is mapped before being reported as a battery level.
        controller.notifyBatteryLevel(AccountLoginLogger.toBatteryStatus(level));
    }

    @Override
    public void onReturnPowerOnIccResult(boolean b, String s, String s1, int i) {
        // The power-on values are packed under "ksn", "atr" and "atrLength" and delivered through
        // notifyEncryptionStatus. The ATR length becomes text in the same way as apduLength.
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("ksn", s);
        hashtable.put("atr", s1);
        hashtable.put("atrLength", "" + i);
        controller.notifyEncryptionStatus(b, hashtable);
    }

    @Override
    public void onReturnPowerOffIccResult(boolean b) {
        controller.notifyPowerOffIcc(b);
    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnEmvReport(String s) {
        controller.notifyEmvReport(s);
    }

    @Override
    public void onReturnBatchData(String s) {
        controller.notifyBatchData(s);
    }

    @Override
    public void onReturnReversalData(String s) {
        controller.notifyReversalData(s);
    }

    @Override
    public void onReturnCAPKList(List<Capk> list) {
        // Each Capk is converted in list order, so index i of capkList matches index i of list. An
        // empty input yields an empty capkList, which is still reported.
        List<Hashtable<String, String>> capkList = new ArrayList<Hashtable<String, String>>();
        for(int i = 0; i < list.size(); i++){
            capkList.add(AccountLoginLogger.toCapkTable(list.get(i)));
        }
        controller.notifyCapkList(capkList);
    }

    @Override
    public void onReturnUpdateCAPKResult(boolean b) {
        controller.notifyUpdateCapkResult(b);
    }

    @Override
    public void onReturnCAPKLocation(String s) {
        controller.notifyCAPKLocation(s);
    }

    @Override
    public void onReturnCancelCheckCardResult(boolean b) {
        controller.notifyCancelCheckCardResult(b);
    }

    @Override
    public void onReturnEmvCardDataResult(boolean b, String s) {
        controller.notifyEmvCardDataResult(b, s);
    }

    @Override
    public void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable) {
        controller.notifyEncryptDataResult(b, hashtable);
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onPowerDown() {
        controller.notifyPowerDown();
    }

    @Override
    public void onEnterStandbyMode() {
        controller.notifyStandby();
    }


    @Override
    public void onRequestFinalConfirm() {
        controller.notifyFinalConfirm();
    }

    @Override
    public void onRequestOnlineProcess(String emvData) {
        controller.notifyRequestOnlineProcess(emvData);
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> applications) {
        // The application names are passed through unchanged, with the second argument fixed to
        // false.
        controller.notifyCardList(applications, false);
    }

    @Override
    public void onDeviceDetached() {

    }

    @Override
    public void onDeviceAttached() {

    }

    @Override
    public void onDeviceNotDetected() {

    }

    @Override
    public void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable) {
        controller.notifyEncryptPinResult(b, hashtable);
    }

    @Override
    public void onRequestDisplayText(ReaderController.DisplayText status) {
        // The reader's display text enum is mapped before the controller shows it.
        controller.notifyDisplayMessage(AccountLoginLogger.toDisplayText(status));
    }

    @Override
    public void onTimeout() {
        controller.notifyTimeout();
    }

    @Override
    public void onFinished() {
        // Only the flag changes here; the controller is not notified.
        finished = true;
    }

    @Override
    public void onOutputReceived(String data) {
        controller.notifyOutputReceived(data);
    }

    @Override
    public void onReturnData(Hashtable<String, String> hashtable) {
        // Data returned by the generic data callback is reported to the controller as an amount.
        controller.notifyAmount(hashtable);
    }

    @Override
    public void onReturnInfo(Hashtable<String, String> hashtable) {

    }

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> hashtable) {
        controller.notifyEmvReportList(hashtable);
    }

}
