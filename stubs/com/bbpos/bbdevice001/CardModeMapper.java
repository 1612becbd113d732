// Stand-in for the card reader SDK's converter from the controller's check card mode to the EMV
// session's (the POS controller library's mode of the same name).
package com.bbpos.bbdevice001;

import posreader.PosController;

final class CardModeMapper {

    private CardModeMapper() {
    }

    static PosController.CheckCardMode toSessionMode(DeviceController.CheckCardMode mode) {
        return mode == null ? null : PosController.CheckCardMode.valueOf(mode.name());
    }
}
