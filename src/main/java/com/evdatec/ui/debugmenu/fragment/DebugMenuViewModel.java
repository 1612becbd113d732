/*
 * AndroidX ViewModel that sends a DebugMenuRoutableScreen, wrapped in Event2, through a
 * SingleLiveEvent exposed as LiveData; enableDebugMode emits the Error screen and disableDebugMode
 * emits the Settings screen.
 */
package com.evdatec.ui.debugmenu.fragment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.evdatec.core.livedata.Event2;
import com.evdatec.core.livedata.LiveDataCastKt;
import com.evdatec.core.livedata.SingleLiveEvent;

public final class DebugMenuViewModel extends ViewModel {
    private final SingleLiveEvent<Event2<DebugMenuRoutableScreen>> events = new SingleLiveEvent<>();
    /**
     * Derived once from events when the object is built and kept in a final field, so getState
     * always returns this same instance.
     */
    private final LiveData<Event2<DebugMenuRoutableScreen>> state = LiveDataCastKt.asLiveData(events);

    public final LiveData<Event2<DebugMenuRoutableScreen>> getState() {
        return this.state;
    }

    public final void enableDebugMode() {
        events.setValue(new Event2<>(DebugMenuRoutableScreen.Error.INSTANCE));
    }

    public final void disableDebugMode() {
        events.setValue(new Event2<>(DebugMenuRoutableScreen.Settings.INSTANCE));
    }
}
