// Stand-in for the card reader SDK's converter from the device library's values to the reader
// controller's (the EMV reader wrapper's side): each enum constant goes to the constant of the
// same name; keys and AID tables are passed on as they are.
package reader.emv.core;

import java.util.Hashtable;

import device.Capk;
import device.DeviceTypes.DataKind;
import device.DeviceTypes.DecodeTarget;
import device.DeviceTypes.DeviceType;
import device.DeviceTypes.ErrorKind;
import device.DeviceTypes.FieldSet;
import device.DeviceTypes.ItemKind;
import device.DeviceTypes.PinEvent;
import device.DeviceTypes.QueryTarget;
import device.DeviceTypes.Reason;
import device.DeviceTypes.Status;

final class TypeConverter {

    private TypeConverter() {
    }

    static ReaderController.DeviceType convertDeviceType(DeviceType value) {
        return convert(value, ReaderController.DeviceType.class);
    }

    static ReaderController.Reason convertReason(Reason value) {
        return convert(value, ReaderController.Reason.class);
    }

    static ReaderController.Status convertStatus(Status value) {
        return convert(value, ReaderController.Status.class);
    }

    static ReaderController.PinEvent convertPinEvent(PinEvent value) {
        return convert(value, ReaderController.PinEvent.class);
    }

    static ReaderController.DecodeTarget convertDecodeTarget(DecodeTarget value) {
        return convert(value, ReaderController.DecodeTarget.class);
    }

    static ReaderController.FieldSet convertFieldSet(FieldSet value) {
        return convert(value, ReaderController.FieldSet.class);
    }

    static ReaderController.QueryTarget convertQueryTarget(QueryTarget value) {
        return convert(value, ReaderController.QueryTarget.class);
    }

    static ReaderController.ItemKind convertItemKind(ItemKind value) {
        return convert(value, ReaderController.ItemKind.class);
    }

    static ReaderController.ErrorKind convertErrorKind(ErrorKind value) {
        return convert(value, ReaderController.ErrorKind.class);
    }

    static ReaderController.DataKind convertDataKind(DataKind value) {
        return convert(value, ReaderController.DataKind.class);
    }

    static Capk convertCapk(Capk capk) {
        return capk;
    }

    static Hashtable convertAidData(Hashtable aidData) {
        return aidData;
    }

    static Hashtable convertAidUpdateResult(Hashtable result) {
        return result;
    }

    private static <T extends Enum<T>> T convert(Enum<?> value, Class<T> type) {
        return value == null ? null : Enum.valueOf(type, value.name());
    }
}
