// Stand-in for the card reader SDK's converter from the POS controller library's values to the
// controller's: each enum constant goes to the constant of the same name.
package com.bbpos.bbdevice001;

import posreader.PosController;

final class PosResultMapper {

    private PosResultMapper() {
    }

    static DeviceController.CardReadResult toCheckCardResult(PosController.CheckCardResult result) {
        return convert(result, DeviceController.CardReadResult.class);
    }

    static DeviceController.CheckCardMode toCheckCardMode(PosController.CheckCardMode mode) {
        return convert(mode, DeviceController.CheckCardMode.class);
    }

    static DeviceController.ErrorCode toError(PosController.Error error) {
        return convert(error, DeviceController.ErrorCode.class);
    }

    static DeviceController.InputSource toPinEntrySource(PosController.PinEntrySource source) {
        return convert(source, DeviceController.InputSource.class);
    }

    static DeviceController.PinResult toPinEntryResult(PosController.PinEntryResult result) {
        return convert(result, DeviceController.PinResult.class);
    }

    static DeviceController.TlvResult toTerminalSettingStatus(PosController.TerminalSettingStatus status) {
        return convert(status, DeviceController.TlvResult.class);
    }

    static DeviceController.PinEntryResult toPhoneEntryResult(PosController.PhoneEntryResult result) {
        return convert(result, DeviceController.PinEntryResult.class);
    }

    static DeviceController.EmvResult toTransactionResult(PosController.TransactionResult result) {
        return convert(result, DeviceController.EmvResult.class);
    }

    static DeviceController.BatteryLevel toBatteryStatus(PosController.BatteryStatus status) {
        return convert(status, DeviceController.BatteryLevel.class);
    }

    static DeviceController.PrinterStatus toPrintResult(PosController.PrintResult result) {
        return convert(result, DeviceController.PrinterStatus.class);
    }

    static DeviceController.DisplayMessage toDisplayText(PosController.DisplayText text) {
        return convert(text, DeviceController.DisplayMessage.class);
    }

    private static <T extends Enum<T>> T convert(Enum<?> value, Class<T> type) {
        return value == null ? null : Enum.valueOf(type, value.name());
    }
}
