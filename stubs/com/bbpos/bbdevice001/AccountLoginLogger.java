// Stand-in for the card reader SDK's converter from the swipe reader library's values to the
// controller's (the SDK names it AccountLoginLogger): each enum constant goes to the constant of
// the same name, and a key goes to a table of its fields.
package com.bbpos.bbdevice001;

import swipereader.Capk;
import swipereader.ReaderController;
import transaction.TransactionInfo;

final class AccountLoginLogger {

    private AccountLoginLogger() {
    }

    static DeviceController.ErrorCode toError(ReaderController.Error error) {
        return convert(error, DeviceController.ErrorCode.class);
    }

    static DeviceController.CardReadResult toCheckCardResult(ReaderController.CheckCardResult result) {
        return convert(result, DeviceController.CardReadResult.class);
    }

    static DeviceController.EmvResult toTransactionResult(ReaderController.TransactionResult result) {
        return convert(result, DeviceController.EmvResult.class);
    }

    static DeviceController.TlvResult toTerminalSettingStatus(ReaderController.TerminalSettingStatus status) {
        return convert(status, DeviceController.TlvResult.class);
    }

    static DeviceController.CheckCardMode toCheckCardMode(ReaderController.CheckCardMode mode) {
        return convert(mode, DeviceController.CheckCardMode.class);
    }

    static DeviceController.BatteryLevel toBatteryStatus(ReaderController.BatteryStatus status) {
        return convert(status, DeviceController.BatteryLevel.class);
    }

    static DeviceController.DisplayMessage toDisplayText(ReaderController.DisplayText text) {
        return convert(text, DeviceController.DisplayMessage.class);
    }

    // The stand-in key has no fields, so its table is empty.
    static TransactionInfo toCapkTable(Capk capk) {
        return new TransactionInfo();
    }

    private static <T extends Enum<T>> T convert(Enum<?> value, Class<T> type) {
        return value == null ? null : Enum.valueOf(type, value.name());
    }
}
