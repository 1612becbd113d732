/*
 * Adapts PosController.Listener callbacks from the POS reader into calls on a DeviceController,
 * mapping POS enums through static PosResultMapper helpers first. Most hashtables and strings pass
 * through unchanged, while Bluetooth connections are reported only for the device types tested in
 * onBTConnected. Callbacks with empty bodies drop their events. These include the USB, serial and
 * audio callbacks, every CAPK result and most settings results.
 */
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import posreader.CapkInfo;
import posreader.PosController;

class PosEventRelay implements PosController.Listener {
    /**
     * Every forwarded event goes to this controller, and onBTConnected also reads its context
     * field.
     */
    private DeviceController controller;

    protected PosEventRelay(DeviceController deviceController) {
        controller = deviceController;
    }

    @Override
    public void onDeviceHere(boolean connected) {

    }

    @Override
    public void onDeviceReset() {
        controller.notifyDeviceReset();
    }

    @Override
    public void onSessionInitialized() {

    }

    @Override
    public void onBTConnected(BluetoothDevice bluetoothDevice) {
        // The package manager of the controller's context decides whether the phone supports
        // Bluetooth LE.
        PackageManager packageManager = controller.context.getPackageManager();
        // Without LE support, every connected device is reported. With LE support, a device is
        // reported when its type is classic, LE, dual or unknown, and a type outside those four is
        // not reported. Every reporting branch makes the same call.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            controller.notifyBluetoothDeviceConnected(bluetoothDevice);
        }
        else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            controller.notifyBluetoothDeviceConnected(bluetoothDevice);
        }
        else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            controller.notifyBluetoothDeviceConnected(bluetoothDevice);
        }
        else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
            controller.notifyBluetoothDeviceConnected(bluetoothDevice);
        }
        else if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            controller.notifyBluetoothDeviceConnected(bluetoothDevice);
        }
    }

    @Override
    public void onBTDisconnected() {

    }

    @Override
    public void onUsbConnected() {

    }

    @Override
    public void onUsbDisconnected() {

    }

    @Override
    public void onSerialConnected() {

    }

    @Override
    public void onSerialDisconnected() {

    }

    @Override
    public void onReturnCheckCardResult(PosController.CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
        // The mapped result and the decoded card fields are forwarded together.
        controller.notifyCardReadDetailed(PosResultMapper.toCheckCardResult(checkCardResult), decodeData);
    }


    @Override
    public void onPowerDown() {
        controller.notifyPowerDown();
    }

    @Override
    public void onPowerButtonPressed() {
        controller.notifyPowerButton();
    }

    @Override
    public void onEnterStandbyMode() {
        controller.notifyStandby();
    }

    @Override
    public void onAudioDevicePlugged() {

    }

    @Override
    public void onAudioDeviceUnplugged() {

    }

    @Override
    public void onNoAudioDeviceDetected() {

    }

    @Override
    public void onWaitingForCard(PosController.CheckCardMode checkCardMode) {
        // The card mode the reader is waiting in is mapped before it is forwarded.
        controller.notifyCheckCardMode(PosResultMapper.toCheckCardMode(checkCardMode));
    }

    @Override
    public void onError(PosController.Error error, String message) {
        // The POS Error is mapped to the controller's error type, and the message is passed along
        // unchanged.
        controller.reportError(PosResultMapper.toError(error), message);
    }

    @Override
    public void onRequestKeypadResponse() {

    }

    @Override
    public void onRequestPinEntry(PosController.PinEntrySource pinEntrySource) {
        // This reader names the PIN entry source, so the source is mapped here instead of being
        // fixed.
        controller.notifyInputSource(PosResultMapper.toPinEntrySource(pinEntrySource));
    }

    @Override
    public void onReturnPinEntryResult(PosController.PinEntryResult terminalResult, Hashtable<String, String> decodeData) {
        // The mapped PIN entry result goes through together with its decode data.
        controller.notifyPinResult(PosResultMapper.toPinEntryResult(terminalResult), decodeData);
    }

    @Override
    public void onRequestTerminalTime() {
        controller.notifyTerminalTime();
    }

    @Override
    public void onRequestStartEmv() {

    }

    @Override
    public void onRequestSetAmount() {
        controller.notifySetAmount();
    }

    @Override
    public void onRequestSelectApplication(ArrayList<String> aidList) {
        // The AID list is forwarded with the second argument false, in the same way as the swipe
        // reader relay.
        controller.notifyCardList(aidList, false);
    }

    @Override
    public void onReturnAmount(Hashtable<String, String> amount) {
        // The amount table is forwarded unchanged to notifyAmount.
        controller.notifyAmount(amount);
    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
        controller.notifyRequestOnlineProcess(tlv);
    }

    @Override
    public void onReturnUpdateTerminalSettingResult(PosController.TerminalSettingStatus result) {
        // Every update status, whatever its value, goes to notifyTlvResult. This listener has no
        // tag variant.
        controller.notifyTlvResult(PosResultMapper.toTerminalSettingStatus(result));
    }

    @Override
    public void onReturnReadTerminalSettingResult(Hashtable<String, String> decodeData) {

    }

    @Override
    public void onDeviceDisplayingPrompt() {

    }

    @Override
    public void onReturnDisplayPromptResult(PosController.DisplayPromptResult result) {

    }

    @Override
    public void onReturnPhoneNumber(PosController.PhoneEntryResult phoneEntryResult, String phoneNumber) {
        // The phone entry result is mapped and reported through notifyPinInputResult, together
        // with the number that was entered.
        controller.notifyPinInputResult(PosResultMapper.toPhoneEntryResult(phoneEntryResult), phoneNumber);
    }


    @Override
    public void onRequestFinalConfirm() {
        controller.notifyFinalConfirm();
    }

    @Override
    public void onReturnTransactionResult(PosController.TransactionResult transactionResult) {
        // Only the mapped result is reported, because this callback carries no data table.
        controller.notifyEmvResult(PosResultMapper.toTransactionResult(transactionResult));
    }

    @Override
    public void onRequestClearDisplay() {
        controller.notifyClearDisplay();
    }

    @Override
    public void onRequestDisplayLEDIndicator(PosController.LedIndicator result) {
    }

    @Override
    public void onReturnAccountSelectionResult(PosController.AccountSelectionResult result, int selectedAccount) {

    }

    @Override
    public void onReturnEmvReport(String emvReport) {

    }

    @Override
    public void onReturnBatchData(String tlv) {
        controller.notifyBatchData(tlv);
    }

    @Override
    public void onReturnReversalData(String tlv) {
        // Batch and reversal TLV strings reach the controller unchanged, each through its own
        // method.
        controller.notifyReversalData(tlv);
    }

    @Override
    public void onReturnCAPKList(List<CapkInfo> list) {

    }

    @Override
    public void onReturnUpdateCAPKResult(boolean updateResult) {

    }

    @Override
    public void onReturnCAPKLocation(String capkLocation) {

    }

    @Override
    public void onReturnCAPKDetail(CapkInfo capk) {

    }

    @Override
    public void onReturnCancelCheckCardResult(boolean isSuccess) {
        controller.notifyCancelCheckCardResult(isSuccess);
    }

    @Override
    public void onReturnEmvCardDataResult(boolean isSuccess, String cardData) {
        controller.notifyEmvCardDataResult(isSuccess, cardData);
    }

    @Override
    public void onReturnEmvCardNumber(boolean isSuccess, String cardNumber) {
        controller.notifyEmvCardNumber(isSuccess, cardNumber);
    }

    @Override
    public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> encryptedData) {
        controller.notifyEncryptDataResult(isSuccess, encryptedData);
    }

    @Override
    public void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> encryptedData) {
        controller.notifyEncryptPinResult(isSuccess, encryptedData);
    }

    @Override
    public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLen) {

    }

    @Override
    public void onReturnPowerOffIccResult(boolean isSuccess) {

    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
        controller.notifyDeviceInfo(deviceInfoData);
    }

    @Override
    public void onBatteryLow(PosController.BatteryStatus batteryStatus) {
        // The POS battery status is mapped before being reported as a battery level.
        controller.notifyBatteryLevel(PosResultMapper.toBatteryStatus(batteryStatus));
    }

    @Override
    public void onReturnPrintResult(PosController.PrintResult printResult) {
        // The print outcome is mapped and reported as printer status.
        controller.notifyPrinterStatus(PosResultMapper.toPrintResult(printResult));
    }

    @Override
    public void onReturnControlLEDResult(boolean isSuccess, String status) {

    }

    @Override
    public void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnDisableAccountSelectionResult(boolean isSuccess) {

    }

    @Override
    public void onReturnEnableAccountSelectionResult(boolean isSuccess) {

    }

    @Override
    public void onReturnDisableInputAmountResult(boolean isSuccess) {
        // The disable and enable amount-input results each go to their own controller method,
        // carrying only the success flag.
        controller.notifyDisableInputAmountResult(isSuccess);
    }

    @Override
    public void onReturnEnableInputAmountResult(boolean isSuccess) {
        controller.notifyEnableInputAmountResult(isSuccess);
    }

    @Override
    public void onReturnNfcDetectCardResult(PosController.NfcDetectCardResult detectCardResult, Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnApduResult(boolean isSuccess, Hashtable<String, String> decodeData) {

    }

    @Override
    public void onSessionError(PosController.SessionError sessionError, String errorMessage) {

    }

    @Override
    public void onRequestPrintData(int version, boolean isRetry) {
        // The version number and retry flag of the print data request are passed through
        // unchanged.
        controller.notifyRequestPrintData(version, isRetry);
    }

    @Override
    public void onRequestDisplayAsterisk(int numOfAsterisk) {

    }

    @Override
    public void onRequestDisplayText(PosController.DisplayText multiLangDisplayMessage) {
        // The multi-language display text enum is mapped before the controller shows it.
        controller.notifyDisplayMessage(PosResultMapper.toDisplayText(multiLangDisplayMessage));
    }

    @Override
    public void onRequestProduceAudioTone(PosController.AudioTone result) {

    }

    @Override
    public void onPrintDataEnd() {
        // The end of printing is reported to notifyPrintDataEnd, while cancellation is reported
        // separately to notifyPrintCancelled.
        controller.notifyPrintDataEnd();
    }

    @Override
    public void onWaitingReprintOrPrintNext() {

    }

    @Override
    public void onPrintDataCancelled() {
        controller.notifyPrintCancelled();
    }

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> emvReportList) {

    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnRemoveCAPKResult(boolean isSuccess) {

    }

    @Override
    public void onReturnReadAIDResult(Hashtable<String, String> decodeData) {

    }


    @Override
    public void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, String> decodeData) {

    }

    @Override
    public void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, String> data) {

    }

    @Override
    public void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, String> data) {

    }

    @Override
    public void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, String> data) {

    }

    @Override
    public void onReturnAmountConfirmResult(boolean isSuccess) {
        // The amount confirmation outcome is reported with only its success flag.
        controller.notifyAmountConfirmResult(isSuccess);
    }

    @Override
    public void onReturnVasResult(PosController.VasResult terminalResult, Hashtable<String, String> decodeData) {

    }
}
