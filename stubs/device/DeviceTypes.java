// Stand-in for the card reader's device library types (device side of the card reader SDK): the
// enums that its listener reports with. Nothing in the SDK names their constants.
package device;

public final class DeviceTypes {

    private DeviceTypes() {
    }

    public enum DataKind {}

    public enum DecodeTarget {}

    public enum DeviceType {}

    public enum ErrorKind {}

    public enum FieldSet {}

    public enum ItemKind {}

    public enum LogLevel {}

    public enum PinEvent {}

    public enum QueryTarget {}

    public enum Reason {}

    public enum Status {}
}
