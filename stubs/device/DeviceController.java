// Stand-in for the card reader's device library controller (device side of the card reader SDK):
// only the listener through which the device reports events to the SDK's reader wrapper. No
// reader is attached on this host and nothing in the app uses the card reader SDK.
package device;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import device.DeviceTypes.DataKind;
import device.DeviceTypes.DecodeTarget;
import device.DeviceTypes.DeviceType;
import device.DeviceTypes.ErrorKind;
import device.DeviceTypes.FieldSet;
import device.DeviceTypes.ItemKind;
import device.DeviceTypes.LogLevel;
import device.DeviceTypes.PinEvent;
import device.DeviceTypes.QueryTarget;
import device.DeviceTypes.Reason;
import device.DeviceTypes.Status;

public final class DeviceController {

    private DeviceController() {
    }

    public interface Listener {
        void onWaiting();
        void onDebugMessage(String message);
        void onReturnAmountMessage(boolean isAmountSent, String message);
        void onInfoMessage(String message);
        void onReturnDeviceType(DeviceType which, String message);
        void onCardDetected(boolean isCardDetected);
        void onReturnDecodeData(Hashtable decodeDataT);
        void onRequestConfirm();
        void onBusy();
        void onReturnReason(Reason why, Hashtable decodeDataT);
        void onNoticeMessage(String message);
        void onReturnStatus(Status status);
        void onAlert();
        void onReturnCapk(Capk capk);
        void onIdle();
        void onReturnKey(String key);
        void onDeviceLog(LogLevel deviceLogLevel, String message);
        void onConfirmed();
        void onCancelled();
        void onReturnPinValues(String[] pins);
        void onReturnMessage(String message);
        void onReturnPinOptions(String[] pins);
        void onReturnApduResponse(boolean isPinCanceled, String pvv, int pinBlockTpl);
        void onReady();
        void onReturnNfcBatchData(boolean isNFCBatchDataPresent, Hashtable returnData);
        void onReturnAidData(Hashtable apdu);
        void onDeviceHere(boolean plugged);
        void onDeviceReset();
        void onEnterStandbyMode();
        void onPowerButtonPressed();
        void onPowerDown();
        void onRequestClearDisplay();
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String data);
        void onRequestSelectApplication(ArrayList appList);
        void onRequestSetAmount();
        void onRequestStartEmv();
        void onRequestTerminalTime();
        void onReturnBatchData(String emvICTags);
        void onReturnCAPKList(List capkList);
        void onReturnCAPKLocation(String emvICTags);
        void onReturnCancelCheckCardResult(boolean hasSuccess);
        void onReturnDeviceInfo(Hashtable deviceInfoData);
        void onReturnAdditionalDeviceInfo(Hashtable runningLogs);
        void onReturnEmvCardDataResult(boolean isDecryptedCardData, String emvICTags);
        void onReturnEmvCardNumber(boolean isCardNumberEncrypted, String cardNumber);
        void onReturnEmvReport(String emvReport);
        void onReturnEmvReportList(Hashtable emvReportList);
        void onReturnEncryptDataResult(boolean isSuccess, Hashtable encryptDataRet);
        void onReturnEncryptPinResult(boolean isSuccess, Hashtable encyptedPinData);
        void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable data);
        void onReturnPowerOffIccResult(boolean isSuccess);
        void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength);
        void onReturnReadAIDResult(Hashtable aidData);
        void onReturnReversalData(String reversalData);
        void onReturnUpdateAIDResult(Hashtable aidData);
        void onReturnUpdateCAPKResult(boolean isSuccess);
        void onSessionInitialized();
        void onUsbConnected();
        void onUsbDisconnected();
        void onReturnAmountData(boolean isAmountSent, Hashtable emvICTags);
        void onReturnPinEvent(PinEvent what, String pinOnDevice);
        void onReturnDecodeResult(DecodeTarget decodeWhat, Hashtable decodeDataS);
        void onReturnFields(FieldSet which, Hashtable fields);
        void onReturnQueryResult(QueryTarget getWhat, Hashtable getDataHT);
        void onReturnApdu(boolean isSuccess, String pin);
        void onPinEvent(PinEvent what);
        void onReturnItemKind(ItemKind what);
        void onReturnError(ErrorKind data, String errorMessage);
        void onReturnDataKind(DataKind data);
    }
}
