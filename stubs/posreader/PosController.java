// Stand-in for the card reader's POS controller library (device side of the card reader SDK): the
// listener through which a Bluetooth, USB or serial reader reports events, and the controller's
// own enums. No reader is attached on this host and nothing in the app uses the card reader SDK;
// the enums hold only the constants that the SDK maps its own onto (the check card modes).
package posreader;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class PosController {

    private PosController() {
    }

    public interface Listener {
        void onDeviceHere(boolean connected);
        void onDeviceReset();
        void onSessionInitialized();
        void onBTConnected(BluetoothDevice bluetoothDevice);
        void onBTDisconnected();
        void onUsbConnected();
        void onUsbDisconnected();
        void onSerialConnected();
        void onSerialDisconnected();
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData);
        void onPowerDown();
        void onPowerButtonPressed();
        void onEnterStandbyMode();
        void onAudioDevicePlugged();
        void onAudioDeviceUnplugged();
        void onNoAudioDeviceDetected();
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onError(Error error, String message);
        void onRequestKeypadResponse();
        void onRequestPinEntry(PinEntrySource pinEntrySource);
        void onReturnPinEntryResult(PinEntryResult terminalResult, Hashtable<String, String> decodeData);
        void onRequestTerminalTime();
        void onRequestStartEmv();
        void onRequestSetAmount();
        void onRequestSelectApplication(ArrayList<String> aidList);
        void onReturnAmount(Hashtable<String, String> amount);
        void onRequestOnlineProcess(String tlv);
        void onReturnUpdateTerminalSettingResult(TerminalSettingStatus result);
        void onReturnReadTerminalSettingResult(Hashtable<String, String> decodeData);
        void onDeviceDisplayingPrompt();
        void onReturnDisplayPromptResult(DisplayPromptResult result);
        void onReturnPhoneNumber(PhoneEntryResult phoneEntryResult, String phoneNumber);
        void onRequestFinalConfirm();
        void onReturnTransactionResult(TransactionResult transactionResult);
        void onRequestClearDisplay();
        void onRequestDisplayLEDIndicator(LedIndicator result);
        void onReturnAccountSelectionResult(AccountSelectionResult result, int selectedAccount);
        void onReturnEmvReport(String emvReport);
        void onReturnBatchData(String tlv);
        void onReturnReversalData(String tlv);
        void onReturnCAPKList(List<CapkInfo> list);
        void onReturnUpdateCAPKResult(boolean updateResult);
        void onReturnCAPKLocation(String capkLocation);
        void onReturnCAPKDetail(CapkInfo capk);
        void onReturnCancelCheckCardResult(boolean isSuccess);
        void onReturnEmvCardDataResult(boolean isSuccess, String cardData);
        void onReturnEmvCardNumber(boolean isSuccess, String cardNumber);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> encryptedData);
        void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> encryptedData);
        void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLen);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData);
        void onBatteryLow(BatteryStatus batteryStatus);
        void onReturnPrintResult(PrintResult printResult);
        void onReturnControlLEDResult(boolean isSuccess, String status);
        void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> decodeData);
        void onReturnDisableAccountSelectionResult(boolean isSuccess);
        void onReturnEnableAccountSelectionResult(boolean isSuccess);
        void onReturnDisableInputAmountResult(boolean isSuccess);
        void onReturnEnableInputAmountResult(boolean isSuccess);
        void onReturnNfcDetectCardResult(NfcDetectCardResult detectCardResult, Hashtable<String, String> decodeData);
        void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable<String, String> decodeData);
        void onReturnApduResult(boolean isSuccess, Hashtable<String, String> decodeData);
        void onSessionError(SessionError sessionError, String errorMessage);
        void onRequestPrintData(int version, boolean isRetry);
        void onRequestDisplayAsterisk(int numOfAsterisk);
        void onRequestDisplayText(DisplayText multiLangDisplayMessage);
        void onRequestProduceAudioTone(AudioTone result);
        void onPrintDataEnd();
        void onWaitingReprintOrPrintNext();
        void onPrintDataCancelled();
        void onReturnEmvReportList(Hashtable<String, String> emvReportList);
        void onReturnUpdateAIDResult(Hashtable<String, String> decodeData);
        void onReturnRemoveCAPKResult(boolean isSuccess);
        void onReturnReadAIDResult(Hashtable<String, String> decodeData);
        void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, String> decodeData);
        void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, String> data);
        void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, String> data);
        void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, String> data);
        void onReturnAmountConfirmResult(boolean isSuccess);
        void onReturnVasResult(VasResult terminalResult, Hashtable<String, String> decodeData);
    }

    /**
     * This and every other enum here except CheckCardMode has no constants, so null is the only
     * value that can be passed for that type, including in any Listener callback that takes it.
     */
    public enum AccountSelectionResult {}

    public enum AudioTone {}

    public enum BatteryStatus {}

    public enum CheckCardMode {
        SWIPE,
        INSERT,
        TAP,
        SWIPE_OR_INSERT,
        SWIPE_OR_TAP,
        INSERT_OR_TAP,
        SWIPE_OR_INSERT_OR_TAP,
        MANUAL_PAN_ENTRY,
        QR_CODE,
    }

    public enum CheckCardResult {}

    public enum DisplayPromptResult {}

    public enum DisplayText {}

    public enum Error {}

    public enum LedIndicator {}

    public enum NfcDetectCardResult {}

    public enum PhoneEntryResult {}

    public enum PinEntryResult {}

    public enum PinEntrySource {}

    public enum PrintResult {}

    public enum SessionError {}

    public enum TerminalSettingStatus {}

    public enum TransactionResult {}

    public enum VasResult {}
}
