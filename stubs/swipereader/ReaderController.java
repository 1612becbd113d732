// Stand-in for the card reader's swipe reader library (device side of the card reader SDK): the
// listener through which its audio-jack reader reports events, and the reader's own enums. No
// reader is attached on this host and nothing in the app uses the card reader SDK; the enums hold
// only the constant that the SDK names (APPROVED).
package swipereader;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ReaderController {

    private ReaderController() {
    }

    public interface Listener {
        void onDeviceHere(boolean b);
        void onDeviceReset();
        void onSessionInitialized();
        void onUsbConnected();
        void onUsbDisconnected();
        void onReturnKeyInfo(Hashtable<String, String> info);
        void onRequestPinEntry();
        void onReturnStatus(String s);
        void onRequestApproval(String signature);
        void onRequestConfirm();
        void onWarning(String s);
        void onError(Error error, String s);
        void onReturnResultData(ResultType resultType, Hashtable<String, String> hashtable);
        void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> hashtable);
        void onReturnCapkDetail(Capk capk);
        void onRequestClearDisplay();
        void onReturnStatusMessage(MessageStatus s, String s1);
        void onKeypadResponse();
        void onReturnSupportedModels(String[] supportedModel);
        void onReturnCompatibleModels(String[] supportedModel);
        void onRequestSetAmount();
        void onReturnStatusData(StatusType statusType, Hashtable<String, String> hashtable);
        void onReturnTransactionResult(TransactionResult transactionResult, Hashtable<String, String> hashtable);
        void onReturnMessage(String s);
        void onReturnTerminalSettingResult(TerminalSettingStatus status);
        void onReturnTerminalSettingTag(TerminalSettingStatus status, String s);
        void onRequestTerminalTime();
        void onRequestStartEmv();
        void onReturnApduResult(boolean b, String s);
        void onPowerButtonPressed();
        void onReturnTypedMessage(MessageType messageType, String s);
        void onReturnEmvCardNumber(boolean b, String s);
        void onWaitingForCard(CheckCardMode checkCardMode);
        void onReturnCommandResult(boolean b, String s);
        void onReturnApduResultWithLength(boolean b, String s, int i);
        void onReturnDeviceInfo(Hashtable<String, String> hashtable);
        void onBatteryLow(BatteryStatus level);
        void onReturnPowerOnIccResult(boolean b, String s, String s1, int i);
        void onReturnPowerOffIccResult(boolean b);
        void onReturnNfcDataExchangeResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnEmvReport(String s);
        void onReturnBatchData(String s);
        void onReturnReversalData(String s);
        void onReturnCAPKList(List<Capk> list);
        void onReturnUpdateCAPKResult(boolean b);
        void onReturnCAPKLocation(String s);
        void onReturnCancelCheckCardResult(boolean b);
        void onReturnEmvCardDataResult(boolean b, String s);
        void onReturnEncryptDataResult(boolean b, Hashtable<String, String> hashtable);
        void onReturnUpdateAIDResult(Hashtable<String, String> hashtable);
        void onReturnReadAIDResult(Hashtable<String, String> hashtable);
        void onPowerDown();
        void onEnterStandbyMode();
        void onRequestFinalConfirm();
        void onRequestOnlineProcess(String emvData);
        void onRequestSelectApplication(ArrayList<String> applications);
        void onDeviceDetached();
        void onDeviceAttached();
        void onDeviceNotDetected();
        void onReturnEncryptPinResult(boolean b, Hashtable<String, String> hashtable);
        void onRequestDisplayText(DisplayText status);
        void onTimeout();
        void onFinished();
        void onOutputReceived(String data);
        void onReturnData(Hashtable<String, String> hashtable);
        void onReturnInfo(Hashtable<String, String> hashtable);
        void onReturnEmvReportList(Hashtable<String, String> hashtable);
    }

    public enum ApprovalResult { APPROVED }

    public enum BatteryStatus {}

    public enum CheckCardMode {}

    public enum CheckCardResult {}

    public enum DisplayText {}

    public enum Error {}

    public enum MessageStatus {}

    public enum MessageType {}

    public enum ResultType {}

    public enum StatusType {}

    public enum TerminalSettingStatus {}

    public enum TransactionResult {}
}
