/*
 * Receives DeviceController.Listener callbacks and relays them to a ReaderController. Most
 * callbacks pass their arguments straight through. Device-side enums, Capk objects and AID tables
 * are converted by TypeConverter first, and APDU results are repacked into Hashtables. Debug,
 * info, notice and device-log messages are dropped. Device info is a two-step exchange: when the
 * info arrives without its key entry, it is held in pendingDeviceInfo and reported as partial. The
 * later onReturnAdditionalDeviceInfo callback merges that held table with the extra entries and
 * forwards a single combined table.
 */
package reader.emv.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import device.Capk;
import device.DeviceController;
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

class ReaderEventForwarder
	implements DeviceController.Listener
{
	/**
	 * Target of every forwarded call; it is set once in the constructor.
	 */
	private ReaderController reader;
	
	/**
	 * Starts as an empty table rather than null. If additional info arrives before any partial
	 * info, it is merged with nothing and forwarded as it is.
	 */
	private Hashtable pendingDeviceInfo = new Hashtable();
	
	protected ReaderEventForwarder(ReaderController reader)
	{
		this.reader = reader;
	}
	
	@Override
	public void onWaiting() { reader.onWaiting(); }
	
	/**
	 * Debug, info and notice messages and device log entries stop here and are not passed to the
	 * reader.
	 */
	@Override
	public void onDebugMessage(String message) { }
	
	@Override
	public void onReturnAmountMessage(boolean isAmountSent, String message) { reader.onReturnAmountMessage(isAmountSent, message); }
	
	@Override
	public void onInfoMessage(String message) { }
	
	@Override
	public void onReturnDeviceType(DeviceType which, String message) 
	{
		// TypeConverter turns the device library's value into the type that ReaderController's
		// method takes; the other enum-carrying callbacks below do the same.
		reader.onReturnDeviceType(TypeConverter.convertDeviceType(which), message);
	}
	
	@Override
	public void onCardDetected(boolean isCardDetected) { reader.onCardDetected(isCardDetected); }
	
	@Override
	public void onReturnDecodeData(Hashtable decodeDataT) { reader.onReturnDecodeData(decodeDataT); }
	
	@Override
	public void onRequestConfirm() { reader.onRequestConfirm(); }
	
	@Override
	public void onBusy() { reader.onBusy(); }
	
	@Override
	public void onReturnReason(Reason why, Hashtable decodeDataT) 
	{ 
		reader.onReturnReason(TypeConverter.convertReason(why), decodeDataT); 
	}
	
	@Override
	public void onNoticeMessage(String message) { }
	
	@Override
	public void onReturnStatus(Status status) 
	{
		reader.onReturnStatus(TypeConverter.convertStatus(status));
	}
	
	@Override
	public void onAlert() { reader.onAlert(); }

	@Override
	public void onReturnCapk(Capk capk)
	{
		reader.onReturnCapk(TypeConverter.convertCapk(capk));
	}
	
	@Override
	public void onIdle() { reader.onIdle(); }

    @Override
    public void onReturnKey(String key) { reader.onReturnKey(key); }

    @Override
    public void onDeviceLog(LogLevel deviceLogLevel, String message) {  }
    
    /**
     * Sets a flag on the reader instead of raising an event, and nothing in this class ever resets
     * it.
     */
    @Override
	public void onConfirmed() { reader.setConfirmed(true); }
	
	@Override
	public void onCancelled() { reader.onCancelled(); }
	
	@Override
	public void onReturnPinValues(String[] pins) { reader.onReturnPinValues(pins); }

	@Override
	public void onReturnMessage(String message) { reader.onReturnMessage(message); }

	@Override
	public void onReturnPinOptions(String[] pins) { reader.onReturnPinOptions(pins); }
	
	@Override
	public void onReturnApduResponse(boolean isPinCanceled, String pvv, int pinBlockTpl) 
	{
		// Hashtable rejects null values, so a null pvv throws a NullPointerException back to the
		// device controller. pinBlockTpl is autoboxed to an Integer under "apduLength".
		Hashtable fid = new Hashtable();
		fid.put("", pvv);
		fid.put("apduLength", pinBlockTpl);
		reader.onReturnApduResult(isPinCanceled, fid);
	}
	
	@Override
	public void onReady() { reader.onReady(); }

	@Override
	public void onReturnNfcBatchData(boolean isNFCBatchDataPresent, Hashtable returnData) { reader.onReturnNfcBatchData(isNFCBatchDataPresent, returnData); }

	@Override
	public void onReturnAidData(Hashtable apdu) 
	{
		// Shares its reader callback and converter with onReturnReadAIDResult, so the reader
		// cannot tell which device event produced the result.
		reader.onReturnReadAIDResult(TypeConverter.convertAidData(apdu));
	}

    @Override
    public void onDeviceHere(boolean plugged) { reader.onDeviceHere(plugged); }

    @Override
    public void onDeviceReset() { reader.onDeviceReset(); }
	
	@Override
	public void onEnterStandbyMode() { reader.onEnterStandbyMode(); }
	
	@Override
	public void onPowerButtonPressed() { reader.onPowerButtonPressed(); }
	
	@Override
	public void onPowerDown() { reader.onPowerDown(); }
	
	@Override
	public void onRequestClearDisplay() { reader.onRequestClearDisplay(); }
	
	@Override
	public void onRequestFinalConfirm() { reader.onRequestFinalConfirm(); }
	
	@Override
	public void onRequestOnlineProcess(String data) { reader.onRequestOnlineProcess(data); }
	
	@Override
	public void onRequestSelectApplication(ArrayList appList) { reader.onRequestSelectApplication(appList); }
	
	@Override
	public void onRequestSetAmount() { reader.onRequestSetAmount(); }
	
	@Override
	public void onRequestStartEmv() { reader.onRequestStartEmv(); }
	
	@Override
	public void onRequestTerminalTime() { reader.onRequestTerminalTime(); }
	
	@Override
	public void onReturnBatchData(String emvICTags) { reader.onReturnBatchData(emvICTags); }
	
	@Override
	public void onReturnCAPKList(List capkList)
	{
		// Builds a new list in the same order as the input. A null list throws
		// NullPointerException, and a non-Capk element throws ClassCastException.
		List capks = new ArrayList();
		for (int i=0;i<capkList.size();i++)
		{
			Capk capk = (Capk)capkList.get(i);
			capks.add(TypeConverter.convertCapk(capk));
		}
		reader.onReturnCAPKList(capks);
	}
	
	@Override
	public void onReturnCAPKLocation(String emvICTags) { reader.onReturnCAPKLocation(emvICTags); }
	
	@Override
	public void onReturnCancelCheckCardResult(boolean hasSuccess) { reader.onReturnCancelCheckCardResult(hasSuccess); }
	
	@Override
	public void onReturnDeviceInfo(Hashtable deviceInfoData) 
	{
		// Hashtable.get returns null for a missing key, and casting null to String succeeds, so
		// the null check below covers both a missing and an empty entry.
		String deviceSerialNumber = (String)deviceInfoData.get("");
		// Info without this entry is held back until the additional info arrives
		if (deviceSerialNumber == null || deviceSerialNumber.equals(""))
		{
			// Replaces any table that was already pending, so only the most recent partial info is
			// merged later.
			pendingDeviceInfo = deviceInfoData;
			reader.onPartialDeviceInfo();
		} else
		{
			// Complete info is forwarded unchanged, and pendingDeviceInfo keeps whatever it held
			// before.
			reader.onReturnDeviceInfo(deviceInfoData);
		}
	}
	
	@Override
	public void onReturnAdditionalDeviceInfo(Hashtable runningLogs) 
	{
		// Merges the held-back device info with the additional entries
		if (pendingDeviceInfo != null)
		{
			// The merge goes into a fresh table, so neither source is modified. runningLogs is
			// copied second, so it wins on any shared key: if the pending table maps k to 1 and
			// runningLogs maps k to 2, the merged table holds 2. A null runningLogs makes putAll
			// throw.
			Hashtable newDeviceInfo = new Hashtable();
			newDeviceInfo.putAll(pendingDeviceInfo);
			newDeviceInfo.putAll(runningLogs);
			reader.onReturnDeviceInfo(newDeviceInfo);
			
			// Clearing the field means a repeated additional-info callback is ignored until
			// another partial info is held.
			pendingDeviceInfo = null;
		}
	}
	
	@Override
	public void onReturnEmvCardDataResult(boolean isDecryptedCardData, String emvICTags) { reader.onReturnEmvCardDataResult(isDecryptedCardData, emvICTags); }
	
	@Override
	public void onReturnEmvCardNumber(boolean isCardNumberEncrypted, String cardNumber) { reader.onReturnEmvCardNumber(isCardNumberEncrypted, cardNumber); }
	
	@Override
	public void onReturnEmvReport(String emvReport) { reader.onReturnEmvReport(emvReport); }
	
	@Override
	public void onReturnEmvReportList(Hashtable emvReportList) { reader.onReturnEmvReportList(emvReportList); }
	
	@Override
	public void onReturnEncryptDataResult(boolean isSuccess, Hashtable encryptDataRet) { reader.onReturnEncryptDataResult(isSuccess, encryptDataRet); }
	
	@Override
	public void onReturnEncryptPinResult(boolean isSuccess, Hashtable encyptedPinData) { reader.onReturnEncryptPinResult(isSuccess, encyptedPinData); }
	
	@Override
	public void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable data) { reader.onReturnNfcDataExchangeResult(isSuccess, data); }
	
	@Override
	public void onReturnPowerOffIccResult(boolean isSuccess) { reader.onReturnPowerOffIccResult(isSuccess); }
	
	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String ksn, String atr, int atrLength) { reader.onReturnPowerOnIccResult(isSuccess, ksn, atr, atrLength); }
	
	@Override
	public void onReturnReadAIDResult(Hashtable aidData) 
	{
		reader.onReturnReadAIDResult(TypeConverter.convertAidData(aidData));
	}
	
	@Override
	public void onReturnReversalData(String reversalData) { reader.onReturnReversalData(reversalData); }
	
	@Override
	public void onReturnUpdateAIDResult(Hashtable aidData) 
	{
		reader.onReturnUpdateAIDResult(TypeConverter.convertAidUpdateResult(aidData));
	}
	
	@Override
	public void onReturnUpdateCAPKResult(boolean isSuccess) { reader.onReturnUpdateCAPKResult(isSuccess); }
	
	@Override
	public void onSessionInitialized() { reader.onSessionInitialized(); }
	
	@Override
	public void onUsbConnected() { reader.onUsbConnected(); }
	
	@Override
	public void onUsbDisconnected() { reader.onUsbDisconnected(); }
	
	@Override
	public void onReturnAmountData(boolean isAmountSent, Hashtable emvICTags) { reader.onReturnAmountData(isAmountSent, emvICTags); }

	@Override
	public void onReturnPinEvent(PinEvent what, String pinOnDevice)
	{
		reader.onReturnPinEvent(TypeConverter.convertPinEvent(what), pinOnDevice);
	}
	
	@Override
	public void onReturnDecodeResult(DecodeTarget decodeWhat, Hashtable decodeDataS) 
	{
		reader.onReturnDecodeResult(TypeConverter.convertDecodeTarget(decodeWhat), decodeDataS);
	}
	
	@Override
	public void onReturnFields(FieldSet which, Hashtable fields) 
	{
		reader.onReturnFields(TypeConverter.convertFieldSet(which), fields);
	}
	
	@Override
	public void onReturnQueryResult(QueryTarget getWhat, Hashtable getDataHT) 
	{
		reader.onReturnQueryResult(TypeConverter.convertQueryTarget(getWhat), getDataHT);
	}
	
	@Override
	public void onReturnApdu(boolean isSuccess, String pin)
	{
		// Uses the same reader callback as onReturnApduResponse, but this table holds only the pin
		// entry; a null pin throws a NullPointerException.
		Hashtable pinData = new Hashtable();
		pinData.put("", pin);
		reader.onReturnApduResult(isSuccess, pinData);
	}
	
	@Override
	public void onPinEvent(PinEvent what)
	{
		// onReturnPinEvent uses the same convertPinEvent mapping but also passes the pin string
		// along.
		reader.onPinEvent(TypeConverter.convertPinEvent(what));
	}
	
	@Override
	public void onReturnItemKind(ItemKind what)
	{
		reader.onReturnItemKind(TypeConverter.convertItemKind(what));
	}
	
	@Override
	public void onReturnError(ErrorKind data, String errorMessage)
	{
		reader.onReturnError(TypeConverter.convertErrorKind(data), errorMessage);
	}

    @Override
    public void onReturnDataKind(DataKind data) {
        reader.onReturnDataKind(TypeConverter.convertDataKind(data));
    }
}
