/*
 * Front controller for a payment card reader. Public methods check that the controller is still
 * live, then either forward to the EmvSession held in the static connection field or to the
 * TlvCommandSender, or refuse legacy-only requests while a session exists. Transports are opened
 * through the start*Mode and connectWith* methods, which act only while the sender's mode is NONE,
 * with ConnectionManager, SerialConnector, UsbManager and native wrappers doing the link work. A
 * headset-plug receiver tracks the audio jack and drives music-stream volume; release nulls it,
 * which marks the controller deleted. Every listener callback is posted to the Handler made at
 * construction, and several result, error and disconnect paths re-enable the power key that a card
 * check disabled.
 */
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;
import java.util.List;

import audio.AudioSession;
import ota.OtaLogger;
import session.EmvSession;
import transaction.TransactionInfo;

/**
 * Mixes per-instance state (context, listener, helpers, handler) with static state shared by every
 * instance. Constructing a second controller repoints DeviceConfig.controller and reuses the same
 * native wrappers, sessions and OTA flag.
 */
public class DeviceController {
    /**
     * Created lazily, once, by loadNativeLibraries or startSerialMode and then kept for the life
     * of the process. However many controllers exist, the native POS library is driven through
     * this one object.
     */
    static PosLibrary posLib;
    static NoOpPosListener posLibListener;
    /**
     * When non-null an EmvSession owns the link: some public methods route to it and others report
     * CMD_NOT_SUPPORT. Volatile because startEmvSession assigns it inside a task on the handler
     * thread while polling it from the calling thread.
     */
    protected static volatile EmvSession connection;
	/**
	 * Created on the handler thread by startAudioSession; stopAudioSession and stopAudioMode stop
	 * it, release it and set it back to null.
	 */
	protected static AudioSession audioSession;
    static SerialPortController serialPort;
    static NoOpSerialListener serialListener;
	/**
	 * Set to true by startAudioSession when DeviceConfig.keepAwake is on, just before the wake
	 * lock is released.
	 */
	protected static boolean audioRestart;
	/**
	 * Computed once in the constructor by a reflection probe. Every OtaLogger call is gated on it
	 * and also wrapped in a Throwable catch.
	 */
	protected static boolean otaEnabled;

    /**
     * Apart from receiving plug events, a non-null value marks the controller as live.
     * unregisterHeadsetReceiver sets it to null, and ensureNotDeleted throws from then on.
     */
    private HeadsetPlugReceiver headsetReceiver;

    /**
     * Music-stream volume read when the receiver is registered and written back when it is
     * unregistered. Volume changes made by this class while the controller is alive are therefore
     * undone by release.
     */
    private int savedVolume = 0;
    /**
     * Last value passed to setHeadsetPlugged. The receiver reads this outer flag, not its own
     * field of the same name, to decide whether to stop or restart audio.
     */
    private boolean headsetPlugged = false;

    /**
     * Bound to the Looper of the thread that constructs the controller; the no-argument Handler
     * constructor throws on a thread without one. All listener callbacks are posted here, so they
     * arrive on that thread in post order.
     */
    private Handler handler = new Handler();

    protected SettingsType settingsType = SettingsType.GENERAL;

    /**
     * Cleared to an empty string by resetPendingData and read through getPendingData.
     */
    private String pendingData = "";
    /**
     * Set by setDeviceAddress and cleared by resetPendingData. Every connect or disconnect
     * notification that resets pending data also drops the address and turns OtaSettings off.
     */
    private String deviceAddress = "";
	protected DisplayMode displayMode = DisplayMode.DISPLAY_ONLY;

	protected Context context;

	/**
	 * Receives every callback, always through handler.post and never by a direct call.
	 */
	private DeviceListener listener;

    /**
     * Carries the legacy command path and owns the current ConnectionType, read through getMode.
     */
    private TlvCommandSender commands;

	protected ConnectionManager connector;
    private SerialConnector serialManager;
    private UsbManager usbManager;

	public DeviceController(Context context, DeviceListener deviceListener) {
        // Only the application context is kept in the field, so the controller does not hold an
        // Activity. The three helper objects below receive the context exactly as it was passed
        // in.
        this.context = context.getApplicationContext();
        this.listener = deviceListener;

        commands = new TlvCommandSender(this);
		connector = new ConnectionManager(context, this);
	    serialManager = new SerialConnector(context, this);
		usbManager = new UsbManager(context, this);

        // Static hand-off: the most recently constructed controller is the one DeviceConfig refers
        // to.
        DeviceConfig.controller = this;

        // Must come before resetDevice. resetDevice calls ensureNotDeleted, which throws while
        // headsetReceiver is still null.
        registerHeadsetReceiver();

        // Runs commands.cancel on the new sender, so the controller starts from a cancelled
        // command state.
        resetDevice();

        resetPendingData();

		// True only when the OTA controller class can be loaded by name. Every later OtaLogger
		// call depends on this flag.
		otaEnabled = DeviceController.isClassAvailable("com.bbpos.bbdevice.ota.BBDeviceOTAController");
	}

    private void registerHeadsetReceiver() {
        // The current music volume is captured before any method here changes it, so
        // unregisterHeadsetReceiver can restore it.
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        headsetReceiver = new HeadsetPlugReceiver();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver is normally called with the
        // current jack state soon after registration; that call sets headsetSeen.
        context.registerReceiver(headsetReceiver, receiverFilter);
    }

	private void unregisterHeadsetReceiver() {
        // Tolerates a receiver that was never or is no longer registered. Volume is still restored
        // and the field still cleared.
        try {
            context.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
            // the receiver may not be registered
        }
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        // From here on getConnectionType and most public methods throw IllegalStateException, so a
        // second call to release throws.
        headsetReceiver = null;
    }

    private void ensureNotDeleted() {
        // Guard at the top of most public methods. Some methods run an EmvSession branch or the
        // USB-feature check before it; those branches still act or report errors after release
        // instead of throwing.
        if (headsetReceiver == null) {
            throw new IllegalStateException(
                    "BBDeviceController has been deleted already");
        }
    }

	protected static HardwareModel detectHardwareModel() {
		// Compares Build.HARDWARE case-insensitively with a single chip string. Any other value
		// falls through to the else branch.
		if (Build.HARDWARE.equalsIgnoreCase("mt6735")) {
			return HardwareModel.WisePOS2;
		} else {
			return HardwareModel.WisePOS1_1;
		}
	}

    private void logDebug(String message) {
    }

	private void startPosDevices() {
        // Native start-up sequence: the POS library is prepared first. For models other than the
        // two checked here, the serial port then goes through open, setup, start, enable and
        // activate in that order. The only caller is startSerialMode, which sets hardwareRevision
        // beforehand.
        posLib.prepare();
		if (detectHardwareModel() != HardwareModel.WisePOS2 && detectHardwareModel() != HardwareModel.WisePOS1_1) {
			serialPort.open();
			serialPort.setup();
			serialPort.start();
			serialPort.enable();
			serialPort.activate();
	        try {
	            // Blocks the caller for one second, so the init commands and the
	            // serialManager.connect that follows in startSerialMode start only after it. An
	            // interrupt is printed and swallowed, which ends the wait early and clears the
	            // thread's interrupt flag.
	            Thread.sleep(1000);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
	    }

        // With hardwareRevision 1 the library gets six separate sendInit calls. The same test is
        // repeated below for a single sendFinish, so both depend on the value startSerialMode set.
        if (TlvCommandSender.hardwareRevision == 1) {
            posLib.sendInit();
            posLib.sendInit();
            posLib.sendInit();
            posLib.sendInit();
            posLib.sendInit();
            posLib.sendInit();
        }

        if (TlvCommandSender.hardwareRevision == 1) {
            posLib.sendFinish();
        }
	}

	private void shutdownSerialDevices() {
        // Reverse of startPosDevices: the POS library is released first, then, for the same
        // models, the serial port is closed and stopped. stopSerialMode calls this only when the
        // two revision fields are not both 1.
        posLib.release();
		if (detectHardwareModel() != HardwareModel.WisePOS2 && detectHardwareModel() != HardwareModel.WisePOS1_1) {
			serialPort.close();
			serialPort.stop();
		}
	}

    /**
     * Set audio device to maximum volume.
     */
	private void maximizeVolume() {
		// Target volume is the stream maximum minus DeviceConfig.volumeOffset; for example a
		// maximum of 15 and an offset of 2 gives 13. The first write uses flags 0 (no UI). If the
		// read-back differs, a second write is posted with flag 1, which is
		// AudioManager.FLAG_SHOW_UI.
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        String model = Build.MODEL;
        // For one specific Build.MODEL the volume is forced to 0 before either branch below runs.
        if (model.equalsIgnoreCase("MI 1SC")) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }

		if (DeviceConfig.useDelayedVolume) {
			// With useDelayedVolume the first write itself waits 300 ms on the handler. The
			// read-back check then happens inside that delayed task.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset), 0);
					// Re-reads the volume because setStreamVolume may leave it unchanged. For
					// example, with max 15 and offset 2 a read-back of 15 fails the comparison
					// with 13 and triggers the retry.
					if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
					            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset), 1);
                            }
                        });
					}
				}
			}, 300);
		} else {
			// For another specific Build.MODEL the non-delayed path sets the volume to 0, not near
			// the maximum, with the same read-back retry.
			if (model.equalsIgnoreCase("vivo S11t")) {
            	audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            	if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            	    handler.post(new Runnable() {
            	        @Override
            	        public void run() {
            	            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 1);
            	        }
            	    });
            	}
			} else {
				// General path: an immediate write to max minus offset, then one posted retry with
				// the UI flag if the read-back does not match.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset), 0);
				if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset)) {
				    handler.post(new Runnable() {
				        @Override
				        public void run() {
				            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - DeviceConfig.volumeOffset), 1);
				        }
				    });
				}
			}
		}
	}

	private void disablePowerKey() {
		// The broadcast is sent only in SERIAL mode. Any exception is swallowed, including the
		// IllegalStateException that getConnectionType throws after release, so callers never fail
		// here.
		try {
			if (getConnectionType() == ConnectionType.SERIAL) {
				Intent intent = new Intent("com.bbpos.powerkey.disable");
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// ignored
		}
	}

	private void enablePowerKey() {
		// Counterpart of disablePowerKey, sent only in SERIAL mode. It is called from reportError,
		// from several result and disconnect notifications and from terminal card events, so the
		// key comes back whichever way a card flow ends.
		try {
			if (getConnectionType() == ConnectionType.SERIAL) {
				Intent intent = new Intent("com.bbpos.powerkey.enable");
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			// ignored
		}
	}

	protected static boolean isClassAvailable(String className) {
		// Class.forName also initialises the class when found. Only ClassNotFoundException maps to
		// false; other linkage errors propagate to the caller.
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Look up table.
	 *
	 * @param tlvData
	 *
	 * @return Hashtable
	 */
	public static Hashtable lookupTable(String tlvData) {
		// Static and independent of controller state. It works before construction and after
		// release, since there is no ensureNotDeleted here.
		return TableParser.parse(tlvData);
	}

	protected void notifyPinInputResult(final PinEntryResult pinEntryResult, final String result) {
        // Posts rather than calls, so the listener runs later on the handler thread. The arguments
        // are passed by reference, so the listener sees any change made to them after this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPinInputResult(pinEntryResult, result);
            }
        });
	}

    protected void notifySessionClosed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSessionClosed();
            }
        });
    }

	protected void notifyAmountConfirmResult(final boolean isApproved) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnAmountConfirmResult(isApproved);
            }
        });
	}

    public void sendCommand(String data) {
        // Legacy-only request: with an EmvSession open it reports CMD_NOT_SUPPORT instead. Because
        // that check comes before ensureNotDeleted, after release with a session still set this
        // reports an error rather than throwing.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.sendCommand(data);
    }

	protected void notifyApduResult(final boolean isSuccess, final Hashtable apduResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnApduResult(isSuccess, apduResult);
            }
        });
	}

    protected void connectSerial(InputStream inputStream, OutputStream outputStream) {
        // Twelve-argument connect in which only the two plain serial streams are filled; every
        // other slot is null or false. connectUsb fills the last two slots instead.
        commands.connect(ConnectionType.SERIAL, null, null, null, null, false, null, null, inputStream, outputStream, null, null);
    }

	protected void notifySessionStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSessionStarted();
            }
        });
	}

	protected void notifyBatchData(final String batchData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnBatchData(batchData);
            }
        });
	}

    protected void connectUsb(PipedInputStream inputStream, PipedOutputStream outputStream) {
        // Same connect call with ConnectionType.USB; only the piped streams in the final two
        // positions are non-null.
        commands.connect(ConnectionType.USB, null, null, null, null, false, null, null, null, null, inputStream, outputStream);
    }

	protected void notifyConnectionReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onConnectionReady();
            }
        });
	}

	protected void notifyCapkList(final List capkList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnCAPKList(capkList);
            }
        });
	}

	protected void notifyUpdateKeyResult(final Hashtable updateKeyResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onUpdateKeyResult(updateKeyResult);
            }
        });
	}

	protected void notifyEnterAmount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onEnterAmount();
            }
        });
	}

    protected void notifyCAPKLocation(final String capkLocation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnCAPKLocation(capkLocation);
            }
        });
    }

	protected void notifyAppList(final List appList) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onListReady(appList);
            }
        });
	}

    /**
     * Request for device information.
     */
    public void getDeviceInfo() {
        // Refused while an EmvSession is open; otherwise it reaches the device through
        // sendEndCommand on the sender.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.sendEndCommand();
    }

	protected void notifyCancelCheckCardResult(final boolean isSuccess) {
		// The power key is re-enabled before the cancel result is posted. The broadcast therefore
		// goes out even if the listener is slow to run.
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnCancelCheckCardResult(isSuccess);
            }
        });
	}

	protected void notifyCardList(final List cardList, final boolean result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCardListLoaded(cardList, result);
            }
        });
	}

    public void stopBluetooth4() {
        // Disconnects GATT first, then tells the sender to close BLUETOOTH_4. The current mode is
        // not checked before either step.
        ensureNotDeleted();
        connector.disconnectGatt();
        commands.closeConnection(ConnectionType.BLUETOOTH_4);
    }

	protected void notifyLedControl(final boolean isSuccess, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnControlLEDResult(isSuccess, result);
            }
        });
	}

	protected void notifyTransactionInfo(final TransactionInfo transactionInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTransactionInfo(transactionInfo);
            }
        });
	}

    /**
     * Return true if connection is available, false otherwise.
     *
     * @return boolean
     */
	public boolean isConnectionAvailable() {
        // Throws after release. Only AUDIO depends on live state: the receiver's own flag, true
        // only when both the state and microphone extras were non-zero. Bluetooth, serial and USB
        // always return true, and NONE returns false.
        ensureNotDeleted();

        if (getConnectionType() == ConnectionType.AUDIO) {
            return headsetReceiver.isHeadsetPlugged();
        } else if (getConnectionType() == ConnectionType.BLUETOOTH_2) {
            return true;
        } else if (getConnectionType() == ConnectionType.BLUETOOTH_4) {
            return true;
        } else if (getConnectionType() == ConnectionType.SERIAL) {
            return true;
		} else if (getConnectionType() == ConnectionType.USB) {
			return true;
        } else {
            return false;
        }
    }

    protected void notifyDeviceInfo(final Hashtable data) {
		// Re-enables the power key before posting, like the PIN, EMV, VAS and detailed card-read
		// results.
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnDeviceInfo(data);
            }
        });
    }

	protected void notifyError(final boolean disconnect, final String errorMessage) {
        // Carries a disconnect flag and a message to onError. This is separate from reportError,
        // which sends an ErrorCode to onErrorCode.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onError(disconnect, errorMessage);
            }
        });
	}

	protected void notifyTimeout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTimeout();
            }
        });
	}

	protected void notifyDisableAccountSelectionResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnDisableAccountSelectionResult(isSuccess);
            }
        });
	}

    protected void notifyEncryptionStatus(final boolean isEncryption, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onEncryptionStatus(isEncryption, result);
            }
        });
    }

	protected void notifyAudioStopped() {
		// Clears the sender's static ready and lowPowerWarned flags synchronously, so both are
		// already false when the posted callback runs.
		TlvCommandSender.ready = false;
        TlvCommandSender.lowPowerWarned = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onAudioStopped();
            }
        });
	}

	protected void notifyDisableInputAmountResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnDisableInputAmountResult(isSuccess);
            }
        });
	}

    protected void notifyMenuItems(final String[] menuItems) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onMenuItemsReceived(menuItems);
            }
        });
    }

	protected void stopAudioSession() {
		// Called from the receiver when the jack is unplugged while the outer headsetPlugged flag
		// is set. The unplug is logged to OTA when that module is present; Throwable also covers a
		// missing OTA class.
		if (otaEnabled) {
			try {
				OtaLogger.getInstance(null, null).log(true, "Audio device unplugged");
			} catch (Throwable e) {
				// OTA module may be absent
			}
		}

		// Cleared even when there is no audio session to stop.
		TlvCommandSender.ready = false;
		// Reads the static field once, so the null check and stop act on the same session object.
		AudioSession session = audioSession;
		if (session != null) {
			session.stop();
			audioSession.release();
			audioSession = null;
			// In AUDIO mode the sender's audio connection is closed and startAudioMode is called
			// again. That call connects only if the mode is then NONE, and does nothing if it is
			// still AUDIO.
			if (getConnectionType() == ConnectionType.AUDIO) {
                commands.closeConnection(ConnectionType.AUDIO);
				startAudioMode();
			}
		}

        // Posted whether or not a session existed, so the listener sees onDeviceCleared on every
        // call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDeviceCleared();
            }
        });
	}

	protected void notifyEmvCardDataResult(final boolean isSuccess, final String emvCardData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEmvCardDataResult(isSuccess, emvCardData);
            }
        });
	}

	protected void notifyEmvCardNumber(final boolean isSuccess, final String emvCardNumber) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEmvCardNumber(isSuccess, emvCardNumber);
            }
        });
	}

	protected void notifyBluetoothDeviceFound(final BluetoothDevice bluetoothDevice) {
		// Discovery resets the low-power warning and the pending data. The reset also clears the
		// device address and disables OtaSettings.
		TlvCommandSender.lowPowerWarned = false;
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onBluetoothDeviceFound(bluetoothDevice);
            }
        });
	}

	protected void notifyEmvReport(final String emvReport) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEmvReport(emvReport);
            }
        });
	}

    /**
     * Set the input source to Bluetooth 2.0 with a connected BluetoothSocket.
     *
     * @param device
     * @param socket
     */
    public void connectWithSocket(final BluetoothDevice device, final BluetoothSocket socket) {
        // Allowed only from mode NONE. In any other mode, including an existing Bluetooth 2 link,
        // it reports INVALID_FUNCTION_IN_CURRENT_MODE and leaves the socket untouched.
        ensureNotDeleted();

        if (commands.getMode() == ConnectionType.NONE) {
	        connector.connectSocket(device, socket);
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyEmvReportList(final Hashtable data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEmvReportList(data);
            }
        });
	}

    /**
     * Set the input source to Bluetooth 4.0 with a connected BluetoothGatt.
     *
     * @param gatt
     * @param writeCharacteristic
     * @param receiveStream
     * @param deviceListener
     */
    public void connectWithGatt(final BluetoothGatt gatt, final BluetoothGattCharacteristic writeCharacteristic, PipedInputStream receiveStream, Object deviceListener) {
        ensureNotDeleted();

        // Same rule as connectWithSocket: GATT is handed to the ConnectionManager only when no
        // transport is active.
        if (commands.getMode() == ConnectionType.NONE) {
	        connector.connectGatt(gatt, writeCharacteristic, receiveStream, deviceListener);
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyEnableAccountSelectionResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEnableAccountSelectionResult(isSuccess);
            }
        });
	}

	protected void notifyEnableInputAmountResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEnableInputAmountResult(isSuccess);
            }
        });
	}

	protected void notifyEmvSelectAppResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onEmvSelectAppResult(isSuccess);
            }
        });
	}

	protected void notifyEncryptDataResult(final boolean isSuccess, final Hashtable encryptDataResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEncryptDataResult(isSuccess, encryptDataResult);
            }
        });
	}

	protected void notifyTransmitApdu(final boolean result, final Hashtable apduResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTransmitApdu(result, apduResult);
            }
        });
	}

	protected void notifyEncryptPinResult(final boolean isSuccess, final Hashtable encryptPinResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnEncryptPinResult(isSuccess, encryptPinResult);
            }
        });
	}

	protected void notifyOptions(final String[] issuerOptions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onOptionsReceived(issuerOptions);
            }
        });
	}

    // Creates the EMV session on the handler thread and blocks until it exists
    protected void startEmvSession() {
        // The posted task creates a session only in BLUETOOTH_2 or BLUETOOTH_4 mode, and the wait
        // below ends only once connection is set. The caller must therefore be in one of those
        // modes and must not be on the handler's own thread, where the task could not run during
        // the wait.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceController.this.getConnectionType() == ConnectionType.BLUETOOTH_2) {
                    DeviceController controller = DeviceController.this;
                    // Assigns the static field and the local in one step. In Bluetooth 2 mode the
                    // session connects over the device and socket kept by ConnectionManager.
                    EmvSession session = DeviceController.connection = EmvSession.create(controller.context, new PosEventRelay(controller));
                    ConnectionManager manager = DeviceController.this.connector;
                    session.connectSocket(manager.device, manager.socket);
                } else if (DeviceController.this.getConnectionType() == ConnectionType.BLUETOOTH_4) {
                    DeviceController controller = DeviceController.this;
                    DeviceController.connection = EmvSession.create(controller.context, new PosEventRelay(controller));
                    PipedInputStream stream = DeviceController.this.connector.getInputStream();
                    // If there is no input stream the session has already been assigned, so the
                    // caller's wait ends, but connectGatt is never called.
                    if (stream == null) {
                        return;
                    }
                    EmvSession session = DeviceController.connection;
                    ConnectionManager manager = DeviceController.this.connector;
                    session.connectGatt(manager.gatt, manager.characteristic, stream, ConnectionManager.gattListener);
                }
            }
        });

        // Polls every 10 ms. An interrupt is printed and the loop continues, so interrupting the
        // caller does not end the wait.
        while (connection == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

	protected void notifyInjectSessionKeyResult(final boolean isSuccess, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnInjectSessionKeyResult(isSuccess, result);
            }
        });
	}

    public void startTransaction(TransactionInfo transactionInfo) {
        // Refused while an EmvSession is open; otherwise the TransactionInfo goes straight to the
        // sender.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.startTransaction(transactionInfo);
    }

	protected void notifyNfcDataExchange(final boolean result, final Hashtable apduResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnNfcDataExchangeResult(result, apduResult);
            }
        });
	}

	protected void notifyCardPresence(final boolean bIcc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCardPresence(bIcc);
            }
        });
	}

	protected void notifyPowerOffIcc(final boolean result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnPowerOffIccResult(result);
            }
        });
	}

	protected void notifyNfcBatchData(final boolean isSuccess, final Hashtable emvCardData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onNfcBatchDataResult(isSuccess, emvCardData);
            }
        });
	}

	/**
	 * Reset BBDevice/reader.
	 */
	public void resetDevice() {
        // Unlike most requests, there is no session check: this always uses the legacy cancel,
        // even while an EmvSession is open.
        ensureNotDeleted();

        commands.cancel();
	}

	protected void notifyReadAidResult(final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnReadAIDResult(result);
            }
        });
	}

	public void getCheckCardMode() {
        // Refused while an EmvSession is open; otherwise the sender's sendEmvConfig is called.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.sendEmvConfig();
	}

	protected void notifyReadGprsSettingsResult(final boolean isSuccess, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnReadGprsSettingsResult(isSuccess, result);
            }
        });
	}

	public void restartDevice() {
        // Refused while an EmvSession is open; otherwise the sender's reboot is called.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.reboot();
	}

	protected void notifyPowerOnIcc(final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPowerOnIcc(result);
            }
        });
	}

    public void stopBluetooth2() {
        // Mirror of stopBluetooth4: the socket is disconnected first, then the sender's
        // BLUETOOTH_2 state is closed.
        ensureNotDeleted();
        connector.disconnectSocket();
        commands.closeConnection(ConnectionType.BLUETOOTH_2);
    }

	protected void notifyReadWiFiSettingsResult(final boolean isSuccess, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnReadWiFiSettingsResult(isSuccess, result);
            }
        });
	}

	protected void notifyDeviceSettings(final Hashtable deviceSettings) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDeviceSettingsLoaded(deviceSettings);
            }
        });
	}

	public InitResult loadNativeLibraries() {
		try {
			// Libraries load in a fixed order. A missing serial_port library returns before the
			// pos library is tried; later calls simply load again.
			System.loadLibrary("serial_port");
		} catch (java.lang.UnsatisfiedLinkError e) {
			return InitResult.SERIAL_PORT_LIB_NOT_FOUND;
		}

		try {
			System.loadLibrary("pos");
		} catch (java.lang.UnsatisfiedLinkError e) {
			return InitResult.POS_LIB_NOT_FOUND;
		}

		// Wrappers are created only if absent, so repeated calls reuse the static objects built
		// the first time.
		if (posLib == null) {
            posLibListener = new NoOpPosListener();
            posLib = new PosLibrary(posLibListener);
        }

		// The serial-port wrapper is created only for models outside the two that
		// detectHardwareModel returns.
		if (detectHardwareModel() != HardwareModel.WisePOS2 && detectHardwareModel() != HardwareModel.WisePOS1_1) {
	        if (serialPort == null) {
	            serialListener = new NoOpSerialListener();
	            serialPort = new SerialPortController(context, serialListener);
	        }
		}

		try {
			// Both of these models return OK without querying either native status.
			if (detectHardwareModel() == HardwareModel.WisePOS2) {
				return InitResult.OK;
			} else if (detectHardwareModel() == HardwareModel.WisePOS1_1) {
				return InitResult.OK;
			} else {
				// A status of 1 means ready for each library. Both must be 1 to return OK.
				int posGetStatus = posLib.getStatus();
				int serialPortGetStatus = serialPort.getStatus();

				if (posGetStatus == 1 && serialPortGetStatus == 1) {
					return InitResult.OK;
				} else if (posGetStatus != 1){
					return InitResult.SERIAL_PORT_LIB_ERROR;
				} else {
					return InitResult.POS_LIB_ERROR;
				}
			}
		} catch (java.lang.UnsatisfiedLinkError e) {
			return InitResult.POS_LIB_NOT_FOUND;
		}
	}

	protected void notifyReversalData(final String tlvData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnReversalData(tlvData);
            }
        });
	}

	protected void notifyDeviceState(final boolean connected) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DeviceController.this.listener.onDeviceState(connected);
			}
		});
	}

    /**
     * Get the current input source type.
     *
     * @return ConnectionType
     */
	public ConnectionType getConnectionType() {
        // Throws IllegalStateException after release. Many internal paths call this and catch that
        // exception.
        ensureNotDeleted();
        return commands.getMode();
	}

	protected void notifyUpdateAidResult(final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnUpdateAIDResult(result);
            }
        });
	}

	protected void notifyBluetoothDeviceConnected(final BluetoothDevice bluetoothDevice) {
		TlvCommandSender.lowPowerWarned = false;
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onBluetoothDeviceConnected(bluetoothDevice);
            }
        });
	}

	protected void onIgnoredResult(boolean isSuccess, Hashtable result) {
	}

    public void release() {
        // SERIAL is not in this list, so a serial link is closed only by stopSerialMode. NONE also
        // skips closing.
        if (getConnectionType() == ConnectionType.AUDIO || getConnectionType() == ConnectionType.BLUETOOTH_2 || getConnectionType() == ConnectionType.BLUETOOTH_4 || getConnectionType() == ConnectionType.USB) {
            commands.closeConnection(getConnectionType());
        }
        // After this call the controller is deleted. The original volume is restored and later
        // calls throw.
        unregisterHeadsetReceiver();
        if (DeviceConfig.keepAwake) {
            DeviceConfig.releaseWakeLock();
        }
    }

	protected void notifyUpdateCapkResult(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnUpdateCAPKResult(isSuccess);
            }
        });
	}

    protected void connectBluetooth4(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, PipedInputStream stream,
            boolean flag, Object gattListener) {
        // Bluetooth 4 form of connect: the gatt, characteristic, stream, flag and listener go in
        // their own slots and the rest are null.
        commands.connect(ConnectionType.BLUETOOTH_4, null, gatt, characteristic, stream, flag, gattListener, null, null, null, null, null);
    }

	/**
	 * Request to cancel check card.
	 */
	public void requestCancelCheckCard() {
        // The volatile field is copied to a local, so the check and the call use the same session
        // even if a disconnect handler clears the field meanwhile. Without a session the legacy
        // path calls releaseInit.
        EmvSession session = connection;
        if (session != null) {
            session.cancelCheckCard();
            return;
        }

        ensureNotDeleted();

        commands.releaseInit();
    }

	protected void notifyUpdateGprsSettingsResult(final boolean isSuccess, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnUpdateGprsSettingsResult(isSuccess, result);
            }
        });
	}

    protected void connectBluetooth2(BluetoothSocket socket, boolean flag) {
        // Bluetooth 2 form of connect: only the socket and flag are set.
        commands.connect(ConnectionType.BLUETOOTH_2, socket, null, null, null, flag, null, null, null, null, null, null);
    }

	protected void notifyProgress(final int value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onProgress(value);
            }
        });
	}

    /**
     * Start check card function.
     *
     * @param hashtable
     */
    public void requestCheckCard(Hashtable hashtable) {
        // Session path: the table's checkCardMode entry must be a CheckCardMode. It is replaced in
        // the caller's own table by CardModeMapper.toSessionMode's value, so the caller sees the
        // mapped value afterwards. A null table throws NullPointerException.
        if (connection != null) {
            Object mode = hashtable.get("checkCardMode");
            if (mode instanceof CheckCardMode) {
                hashtable.put("checkCardMode", CardModeMapper.toSessionMode((CheckCardMode) mode));
                connection.checkCard(hashtable);
                return;
            }
            // A missing entry or one of another type, such as a String, reports INPUT_INVALID and
            // sends nothing.
            reportError(ErrorCode.INPUT_INVALID, "");
            return;
        }
        ensureNotDeleted();

        // Disabled before the request is sent. A later result, error or terminal card event turns
        // the key back on.
        disablePowerKey();

        commands.sendCardDataRequest(hashtable);
    }

	protected void notifyUpdateWiFiSettingsResult(final boolean isSuccess, final Hashtable result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnUpdateWiFiSettingsResult(isSuccess, result);
            }
        });
	}

	protected void notifySelectionResult(final SelectionResult selectionResult, final int selection) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSelectionResult(selectionResult, selection);
            }
        });
	}

	protected void setDeviceAddress(String address) {
		// Also a global side effect: OtaSettings is enabled with a label built from this address
		// by MyPurchaseView.formatLabel.
		deviceAddress = address;
		OtaSettings.enabled = true;
		OtaSettings.label = MyPurchaseView.formatLabel(address);
	}

	protected void notifySerialConnected() {
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSerialConnected();
            }
        });
	}

	protected void notifyPinResult(final PinResult pinResult, final Hashtable info) {
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPinResult(pinResult, info);
            }
        });
	}

    protected void resetPendingData() {
        // Also calls clearDeviceAddress, so each caller of this method disables OtaSettings as
        // well.
        pendingData = "";
        clearDeviceAddress();
    }

    public void sendData(Hashtable hashtable) {
        if (connection != null) {
            // On the session path the table must contain a data key. Without it, or if the session
            // throws, the listener gets INPUT_INVALID.
            if (hashtable.containsKey("data")) {
                try {
                    connection.sendData(hashtable);
                } catch (Exception e) {
                    reportError(ErrorCode.INPUT_INVALID, "");
                }
            } else {
                reportError(ErrorCode.INPUT_INVALID, "");
            }
            return;
        }

        ensureNotDeleted();

        // Legacy path: the table is forwarded unchecked; any validation is left to the sender.
        commands.sendData(hashtable);
    }

	protected void notifySerialDisconnected() {
		enablePowerKey();
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSerialDisconnected();
            }
        });
	}

    protected void notifyInputSource(final InputSource inputSource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onInputSourceSelected(inputSource);
            }
        });
    }

	protected void notifyProgressUpdate(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onProgressUpdate(progress);
            }
        });
	}

	protected Context getContext() {
		return context;
	}

	protected void notifySessionInitialized() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSessionInitialized();
            }
        });
	}

	protected void notifyPrinterStatus(final PrinterStatus printerStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPrinterStatus(printerStatus);
            }
        });
	}

	protected void notifyStatus(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onStatusMessage(result);
            }
        });
	}

    /**
     * Bring BBDevice/reader to idle state, abort any ongoing operation.
     */
	public void abortDevice() {
        // Like requestCancelCheckCard, a local copy decides the route. A live session is aborted
        // and the legacy abort is skipped.
        EmvSession session = connection;
        if (session != null) {
            session.abort();
            return;
        }

        ensureNotDeleted();

		commands.abort();
	}

	protected void notifyUsbConnected() {
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onUsbConnected();
            }
        });
	}

	protected void notifyTestCompleted(final TestItem testItem, final TransactionResult result, final String value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTestCompleted(testItem, result, value);
            }
        });
	}

	protected void notifyKeyInfo(final Hashtable keyInformation) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onKeyInfo(keyInformation);
            }
        });
	}

    public void readEmvReport() {
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.readEmvReport();
    }

	protected void notifyUsbDisconnected() {
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onUsbDisconnected();
            }
        });
	}

	protected void notifyTestResult(final TestItem testItem, final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTestResult(testItem, result);
            }
        });
	}

	protected void notifyHeadsetStatus(final boolean isHeadsetConnected) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onHeadsetStatus(isHeadsetConnected);
            }
        });
	}

	protected void notifyDeviceDisplaying() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDeviceDisplayingPrompt();
            }
        });
	}

	protected void notifyWaitingReprint() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onWaitingReprintOrPrintNext();
            }
        });
	}

	protected void notifyTestFinished(final TestItem testItem, final boolean passed) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTestFinished(testItem, passed);
            }
        });
	}

    protected String getPendingData() {
        return pendingData;
    }

	protected void notifyDeviceHere(final boolean isAlreadyHere) {
		// Clears the sender's ready flag before the callback is queued.
		TlvCommandSender.ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDeviceHere(isAlreadyHere);
            }
        });
	}

    /**
     * Public entry to resetPendingData, which also clears the device address and OtaSettings.
     */
    public void resetState() {
        resetPendingData();
    }

    protected void notifySessionError(final SessionError sessionError, final String errorMessage) {
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSessionError(sessionError, errorMessage);
            }
        });
    }

	protected void notifySwipeMode(final boolean fallbackToSwipe) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onSwipeMode(fallbackToSwipe);
            }
        });
	}

	protected void notifyDeviceReset() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				DeviceController.this.listener.onDeviceReset();
			}
		});
	}

    public void sendResult(String result) {
        // Routed to the open EmvSession if there is one. Otherwise it runs after the
        // live-controller check through the sender.
        EmvSession session = connection;
        if (session != null) {
            session.sendResult(result);
            return;
        }

        ensureNotDeleted();

        commands.sendResult(result);
    }

	protected void notifyTlvResult(final TlvResult tlvResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTlvResult(tlvResult);
            }
        });
	}

	protected void clearDeviceAddress() {
		// Resets the global OtaSettings too: enabled becomes false and the label becomes null.
		deviceAddress = "";
		OtaSettings.enabled = false;
		OtaSettings.label = null;
	}

	protected void notifyStandby() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onEnterStandbyMode();
            }
        });
	}

    public void startAudioMode() {
        ensureNotDeleted();

        // Connects audio with null settings only from NONE. Volume is raised only when
        // isConnectionAvailable finds a plugged headset with microphone.
        if (commands.getMode() == ConnectionType.NONE) {
            try {
                commands.connect(ConnectionType.AUDIO, null, null, null, null, false, null, null, null, null, null, null);
                if (isConnectionAvailable()) {
                    maximizeVolume();
                }
            } catch (Exception e) {
                // Any exception from connect or from the volume calls becomes FAIL_TO_START_AUDIO.
                // If already in AUDIO the call does nothing and reports nothing.
                reportError(ErrorCode.FAIL_TO_START_AUDIO, "");
            }
        } else if (commands.getMode() != ConnectionType.AUDIO) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyTlvResultWithData(final TlvResult tlvResult, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onTlvResultWithData(tlvResult, data);
            }
        });
	}

	protected void notifyLedStatus(final boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onLedStatus(isSuccess);
            }
        });
	}

	protected void notifyPowerButton() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPowerButtonPressed();
            }
        });
	}

    public void startSerialMode() {
        ensureNotDeleted();

        // Native libraries must load and report ready first. Any other InitResult is reported as
        // FAIL_TO_START_SERIAL before the mode is checked.
        if (loadNativeLibraries() != InitResult.OK) {
            reportError(ErrorCode.FAIL_TO_START_SERIAL, "");
            return;
        }

        if (commands.getMode() == ConnectionType.NONE) {
            try {
                if (posLib == null) {
                    posLibListener = new NoOpPosListener();
                    posLib = new PosLibrary(posLibListener);
                }
                if (detectHardwareModel() != HardwareModel.WisePOS2 && detectHardwareModel() != HardwareModel.WisePOS1_1 && serialPort == null) {
                    serialListener = new NoOpSerialListener();
                    serialPort = new SerialPortController(context, serialListener);
                }
                // hardwareRevision becomes 1 when the model test matches or the library version
                // equals v1.1 ignoring case. Otherwise the static keeps whatever value it already
                // held, which later controls startPosDevices and stopSerialMode.
                if (detectHardwareModel() == HardwareModel.WisePOS1) {
                    TlvCommandSender.hardwareRevision = 1;
                } else if (posLib.version.equalsIgnoreCase("v1.1")) {
                    TlvCommandSender.hardwareRevision = 1;
                }
                // startPosDevices, including its one-second wait, completes before
                // serialManager.connect runs.
                startPosDevices();
                serialManager.connect();
            } catch (Exception e) {
                // Exceptions from wrapper creation, device start-up or connect are reported as
                // FAIL_TO_START_SERIAL; the mode is not rolled back here.
                reportError(ErrorCode.FAIL_TO_START_SERIAL, "");
            }
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyEmvResult(final EmvResult emvResult) {
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onEmvResult(emvResult);
            }
        });
	}

	protected String getDeviceAddress() {
		return deviceAddress;
	}

	protected void notifyPowerDown() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPowerDown();
            }
        });
	}

    public void startUsbMode() {
        // The USB-host feature check runs before ensureNotDeleted. On a device without USB host
        // this reports USB_NOT_SUPPORTED even after release.
        if (!context.getPackageManager().hasSystemFeature("android.hardware.usb.host")) {
            reportError(ErrorCode.USB_NOT_SUPPORTED, "");
            return;
        }

        ensureNotDeleted();

        if (commands.getMode() == ConnectionType.NONE) {
            // A false return from UsbManager.connect becomes USB_DEVICE_NOT_FOUND. In other modes
            // INVALID_FUNCTION_IN_CURRENT_MODE is reported instead.
            if (!usbManager.connect()) {
                reportError(ErrorCode.USB_DEVICE_NOT_FOUND, "");
            }
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyVasResult(final VasResult vasResult, final Hashtable data) {
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onVasResult(vasResult, data);
            }
        });
	}

    protected void notifyOutputReceived(final String output) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onOutputReceived(output);
            }
        });
    }

	protected void notifyPrintCancelled() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPrintDataCancelled();
            }
        });
	}

    public void stopAudioMode() {
        ensureNotDeleted();

        ConnectionType mode = commands.getMode();
        // In AUDIO mode any session is stopped and released before the sender closes audio, and
        // the wake lock is dropped when keepAwake is set.
        if (mode == ConnectionType.AUDIO) {
            AudioSession session = audioSession;
            if (session != null) {
                session.stop();
                audioSession.release();
                audioSession = null;
            }
            commands.closeConnection(ConnectionType.AUDIO);
            if (DeviceConfig.keepAwake) {
                DeviceConfig.releaseWakeLock();
            }
        } else if (commands.getMode() == ConnectionType.NONE) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyBatteryLevel(final BatteryLevel batteryLevel) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onBatteryLevel(batteryLevel);
            }
        });
	}

	protected void notifyWarning(final String errorMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onWarning(errorMessage);
            }
        });
	}

	protected void notifyPrintDataEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPrintDataEnd();
            }
        });
	}

    public void stopSerialMode() {
        ensureNotDeleted();

        // Native shutdown is attempted only when the libraries load and report ready. The sender's
        // SERIAL state is closed in every case.
        if (loadNativeLibraries() == InitResult.OK) {
            serialManager.disconnect();
            // Shutdown is skipped only when both revisions equal 1. For example, portRevision 1
            // with hardwareRevision 0 still runs shutdownSerialDevices.
            if (TlvCommandSender.portRevision != 1 || TlvCommandSender.hardwareRevision != 1) {
                shutdownSerialDevices();
            }
        }
        commands.closeConnection(ConnectionType.SERIAL);
    }

	protected void notifyCheckCardMode(final CheckCardMode mode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCheckCardMode(mode);
            }
        });
	}

	/**
	 * Manually plug in or unplug the headset to the BBDevice.
	 *
	 * @param isHeadsetPlugged
	 */
    public void setHeadsetPlugged(boolean isHeadsetPlugged) {
        ensureNotDeleted();

        // The previous value is kept so that only a change of state acts.
        boolean isPlugged = headsetPlugged;
        headsetPlugged = isHeadsetPlugged;

		// Acts only on a false-to-true change, and only if the receiver has seen a plug broadcast,
		// reports a plugged headset with microphone, and the mode is AUDIO. Setting false just
		// stores the flag.
		if (isPlugged != headsetPlugged) {
			if (isHeadsetPlugged) {
				if (headsetReceiver.headsetSeen && headsetReceiver.headsetPlugged) {
					if (getConnectionType() != null) {
						if (getConnectionType() == ConnectionType.AUDIO) {
							maximizeVolume();
						}
					}
				}
			}
		}
	}

	protected void notifyClearDisplay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestClearDisplay();
            }
        });
	}

    public void stopUsbMode() {
        // Same order as startUsbMode: the feature check comes first, then the live check. The USB
        // link is disconnected before the sender's USB state is closed.
        if (!context.getPackageManager().hasSystemFeature("android.hardware.usb.host")) {
            reportError(ErrorCode.USB_NOT_SUPPORTED, "");
            return;
        }

        ensureNotDeleted();

        usbManager.disconnect();
        commands.closeConnection(ConnectionType.USB);
    }

	protected void notifyCardReadResult(final CardReadResult cardReadResult, final String panMasked) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCardReadResult(cardReadResult, panMasked);
            }
        });
	}

    /**
     * Set the amount(s).
     *
     * @param amountData
     */
    public void setAmount(Hashtable amountData) {
        // Refused while an EmvSession is open. Otherwise the amount table goes to the sender's
        // sendAmount.
        if (connection != null) {
            reportError(ErrorCode.CMD_NOT_SUPPORT, "");
            return;
        }

        ensureNotDeleted();

        commands.sendAmount(amountData);
    }

	protected void notifyFinalConfirm() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestFinalConfirm();
            }
        });
	}

	protected void notifyCardReadDetailed(final CardReadResult cardReadResult, final Hashtable cardReadDetailed) {
		enablePowerKey();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCardReadDetailed(cardReadResult, cardReadDetailed);
            }
        });
	}

    public void startAudioMode(Hashtable settings) {
        ensureNotDeleted();

        // Same mode rules as the no-argument startAudioMode, but the settings table is passed
        // through and the volume is left unchanged.
        if (commands.getMode() == ConnectionType.NONE) {
            try {
                commands.connect(ConnectionType.AUDIO, null, null, null, null, false, null, settings, null, null, null, null);
            } catch (Exception e) {
                reportError(ErrorCode.FAIL_TO_START_AUDIO, "");
            }
        } else if (commands.getMode() != ConnectionType.AUDIO) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

	protected void notifyKeypadResponse() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestKeypadResponse();
            }
        });
	}

	protected void notifyNfcStatus(final NfcStatus nfcStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onNfcStatus(nfcStatus);
            }
        });
	}

	protected void notifyOutput(final String result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onOutput(result);
            }
        });
	}

	protected void notifyRequestOnlineProcess(final String tlvData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestOnlineProcess(tlvData);
            }
        });
	}

	protected void notifyAlert(final AlertResult alertResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onAlert(alertResult);
            }
        });
	}

    // Creates the audio session on the handler thread and blocks until it has finished starting
    protected void startAudioSession(final byte[] data) {
        // Created on the calling thread before the post, so the wait loop watches the same relay
        // object that the new session reports to.
        final DeviceEventRelay relay = new DeviceEventRelay(this);

        handler.post(new Runnable() {
            @Override
            public void run() {
                // With keepAwake on, audioRestart is set and the wake lock released before the
                // session is created.
                if (DeviceConfig.keepAwake) {
                    audioRestart = true;
                    DeviceConfig.releaseWakeLock();
                }

                (audioSession = AudioSession.create(DeviceController.this.context, relay)).setData(data);
                // Auto-start is set right after creation, inside the same handler task.
                audioSession.setAutoStart(true);
	        	// A tag is applied only for a non-empty customName; a null customName would throw
	        	// here on the handler thread.
	        	if (!DeviceConfig.customName.equals("")) {
					audioSession.setTag(DeviceConfig.customName);
				}
            }
        });

        // Waits, polling every 10 ms, until the session exists and the relay's finished flag is
        // true. Like startEmvSession, this must not run on the handler's own thread.
        while (audioSession == null || !relay.finished) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            // A further fixed 500 ms pause after the relay reports finished, before control
            // returns to the caller.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

	public void notifyRequestPrintData(final int printingParameter, final boolean printingDummyData) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestPrintData(printingParameter, printingDummyData);
            }
        });
	}

	protected void notifyPromptEnded(final PromptEndReason promptEndReason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onPromptEnded(promptEndReason);
            }
        });
	}

	protected void onBluetooth2Disconnected() {
		// Logs the disconnect to OTA when that module is available, ignoring any failure.
		if (otaEnabled) {
			try {
				OtaLogger.getInstance(null, null).log(true, "Bluetooth 2.0 Disconnected");
			} catch (Throwable e) {
				// OTA module may be absent
			}
		}

		EmvSession session = connection;
		// Only a session on the BLUETOOTH channel is closed and cleared. Sessions on other
		// channels stay open across this disconnect.
		if (session != null && session.getChannelType() == EmvSession.ChannelType.BLUETOOTH) {
			connection.close();
			connection = null;
		}
		// Pending data and device address are reset before onBluetoothDisconnected is posted.
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onBluetoothDisconnected();
            }
        });
	}

	protected void notifySetAmount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestSetAmount();
            }
        });
	}

	protected void notifyDisplayMessage(final DisplayMessage displayMessage) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDisplayMessage(displayMessage);
            }
        });
	}

	protected void onBluetoothLeDisconnected() {
		if (otaEnabled) {
			try {
				OtaLogger.getInstance(null, null).log(true, "Bluetooth Low Energy disconnected");
			} catch (Throwable e) {
				// OTA module may be absent
			}
		}

		EmvSession session = connection;
		// Same close rule as the Bluetooth 2 handler, but the listener receives onBluetoothLost
		// instead.
		if (session != null && session.getChannelType() == EmvSession.ChannelType.BLUETOOTH) {
			connection.close();
			connection = null;
		}
		resetPendingData();
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onBluetoothLost();
            }
        });
	}

	protected void notifyStartEmv() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestStartEmv();
            }
        });
	}

	protected void reportError(final ErrorCode error, final String data) {
		// Every error re-enables the power key first; this is a no-op outside SERIAL mode.
		enablePowerKey();

		if (otaEnabled) {
			// With OTA present, errors fall into three log groups: communication and input faults,
			// unsupported-command codes and TIMEOUT. Codes outside these groups are not logged.
			if (error == ErrorCode.COMM_ERROR || error == ErrorCode.CRC_ERROR || error == ErrorCode.DEVICE_BUSY || error == ErrorCode.INPUT_INVALID || error == ErrorCode.WAITING_FOR_DEVICE || error == ErrorCode.UNKNOWN) {
				try {
					OtaLogger.getInstance(null, null).log(true, "Device error");
				} catch (Throwable e) {
					// OTA module may be absent
				}
			}

			if (error == ErrorCode.CMD_NOT_AVAILABLE || error == ErrorCode.CMD_NOT_SUPPORT || error == ErrorCode.FIRMWARE_NOT_SUPPORTED) {
				try {
					OtaLogger.getInstance(null, null).log(true, "Device cannot support OTA");
				} catch (Throwable e) {
					// OTA module may be absent
				}
			}

			if (error == ErrorCode.TIMEOUT) {
				try {
					OtaLogger.getInstance(null, null).log(true, "Device timeout");
				} catch (Throwable e) {
					// OTA module may be absent
				}
			}
		}

		// Every error clears the sender's ready flag before the listener is notified.
		TlvCommandSender.ready = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				DeviceController.this.listener.onErrorCode(error, data);
			}
		});
	}

	protected void notifyDataSent() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onDataSent();
            }
        });
	}

	protected void notifyTerminalTime() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onRequestTerminalTime();
            }
        });
	}

	protected void dispatchCardEvent(final CardEvent cardEvent, final Hashtable info) {
		// Only CARD_REMOVED, TIMEOUT and CARD_NOT_SUPPORTED re-enable the power key. Events such
		// as WAITING_FOR_CARD or CARD_DETECTED leave it as it was while the card flow continues.
		if (cardEvent == CardEvent.CARD_REMOVED || cardEvent == CardEvent.TIMEOUT || cardEvent == CardEvent.CARD_NOT_SUPPORTED) {
			enablePowerKey();
		}
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onCardEvent(cardEvent, info);
            }
        });
	}

    public void sendReply(String data) {
        // There is no session check: replies always go through the legacy sender.
        ensureNotDeleted();
        commands.sendReply(data);
    }

	protected void notifyAmount(final Hashtable data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DeviceController.this.listener.onReturnAmount(data);
            }
        });
	}

    /**
     * Empty callbacks: serial-port connect and disconnect events are dropped here. The listener
     * learns of serial link changes only through notifySerialConnected and
     * notifySerialDisconnected.
     */
    private class NoOpSerialListener implements SerialListener {
        @Override
        public void onConnected() {}
        @Override
        public void onDisconnected() {}
    }

    private class NoOpPosListener implements PosListener {}

	/**
	 * Application-side callback set. Every method here is invoked inside a Runnable posted to the
	 * controller's handler, never directly on the thread that produced the event.
	 */
	public interface DeviceListener {
		void onHeadsetStatus(boolean isHeadsetConnected);

		void onInputSourceSelected(InputSource inputSource);

		void onListReady(List appList);

		void onCheckCardMode(CheckCardMode checkCardMode);

		void onEmvResult(EmvResult emvResult);

		void onSwipeMode(boolean performedSwipe);

		void onDisplayMessage(DisplayMessage displayMessage);

		void onConnectionReady();

		void onProgressUpdate(int progress);

		void onCardListLoaded(List cardList, boolean isSuccess);

		void onBatteryLevel(BatteryLevel batteryLevel);

		void onBluetoothDeviceFound(BluetoothDevice bluetoothDevice);

		void onTlvResult(TlvResult tlvResult);

		void onPromptEnded(PromptEndReason promptEndReason);

		void onBluetoothDisconnected();

		void onTestResult(TestItem item, String value);

		void onDataSent();

		void onNfcBatchDataResult(boolean isSuccess, Hashtable batchData);

		void onTlvResultWithData(TlvResult tlvResult, String data);

		void onCardEvent(CardEvent cardEvent, Hashtable additionalData);

		void onKeyInfo(Hashtable keyInfo);

		void onVasResult(VasResult vasResult, Hashtable additionalData);

		void onPinResult(PinResult pinResult, Hashtable additionalData);

		void onTestFinished(TestItem item, boolean success);

		void onTransactionInfo(TransactionInfo transactionInfo);

		void onOutput(String result);

		void onSessionStarted();

		void onLedStatus(boolean flag);

		void onError(boolean disconnect, String errorMessage);

		void onTestCompleted(TestItem item, TransactionResult result, String info);

		void onCardPresence(boolean isCardPresent);

		void onEmvSelectAppResult(boolean isSuccess);

		void onUpdateKeyResult(Hashtable result);

		void onWarning(String message);

		void onSessionClosed();

		void onPinInputResult(PinEntryResult pinEntryResult, String pin);

		void onTimeout();

		void onSelectionResult(SelectionResult selectionResult, int selection);

		void onEnterAmount();

		void onErrorCode(ErrorCode error, String errorMessage);

		void onStatusMessage(String statusMessage);

		void onAlert(AlertResult alertResult);

		void onAudioStopped();

		void onOptionsReceived(String[] applications);

		void onOutputReceived(String result);

		void onMenuItemsReceived(String[] menuItems);

		void onDeviceCleared();

		void onTransmitApdu(boolean flag, Hashtable info);

		void onPowerOnIcc(Hashtable info);

		void onEncryptionStatus(boolean flag, Hashtable info);

		void onDeviceSettingsLoaded(Hashtable info);

		void onDeviceDisplayingPrompt();

		void onDeviceHere(boolean isAlreadyHere);

		void onDeviceReset();

		void onEnterStandbyMode();

		void onPowerButtonPressed();

		void onPowerDown();

		void onPrintDataCancelled();

		void onPrintDataEnd();

		void onRequestClearDisplay();

		void onRequestFinalConfirm();

		void onRequestKeypadResponse();

		void onRequestOnlineProcess(String tlvData);

		void onRequestPrintData(int printingParameter, boolean printingDummyData);

		void onRequestSetAmount();

		void onRequestStartEmv();

		void onRequestTerminalTime();

		void onReturnAmount(Hashtable data);

		void onReturnAmountConfirmResult(boolean isApproved);

		void onReturnApduResult(boolean isSuccess, Hashtable apduResponse);

		void onReturnBatchData(String batchData);

		void onReturnCAPKList(List capkList);

		void onReturnCAPKLocation(String location);

		void onReturnCancelCheckCardResult(boolean isSuccess);

		void onReturnControlLEDResult(boolean isSuccess, String response);

		void onReturnDeviceInfo(Hashtable deviceInfo);

		void onReturnDisableAccountSelectionResult(boolean isSuccess);

		void onReturnDisableInputAmountResult(boolean isSuccess);

		void onReturnEmvCardDataResult(boolean isSuccess, String data);

		void onReturnEmvCardNumber(boolean isSuccess, String cardNumber);

		void onReturnEmvReport(String emvReport);

		void onReturnEmvReportList(Hashtable data);

		void onReturnEnableAccountSelectionResult(boolean isSuccess);

		void onReturnEnableInputAmountResult(boolean isSuccess);

		void onReturnEncryptDataResult(boolean isSuccess, Hashtable result);

		void onReturnEncryptPinResult(boolean isSuccess, Hashtable result);

		void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable result);

		void onReturnNfcDataExchangeResult(boolean isSuccess, Hashtable result);

		void onReturnPowerOffIccResult(boolean isSuccess);

		void onReturnReadAIDResult(Hashtable result);

		void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable result);

		void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable result);

		void onReturnReversalData(String reversalData);

		void onReturnUpdateAIDResult(Hashtable result);

		void onReturnUpdateCAPKResult(boolean isSuccess);

		void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable result);

		void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable result);

		void onSerialConnected();

		void onSerialDisconnected();

		void onSessionInitialized();

		void onUsbConnected();

		void onUsbDisconnected();

		void onWaitingReprintOrPrintNext();

		void onDeviceState(boolean flag);

		void onSessionError(SessionError sessionError, String errorMessage);

		void onNfcStatus(NfcStatus nfcStatus);

		void onProgress(int totalProgress);

		void onBluetoothDeviceConnected(BluetoothDevice bluetoothDevice);

		void onBluetoothLost();

		void onCardReadResult(CardReadResult cardReadResult, String cardNo);

		void onPrinterStatus(PrinterStatus printerStatus);

		void onCardReadDetailed(CardReadResult cardReadResult, Hashtable info);
	}

    /**
     * Keeps its own plug state and the headsetSeen flag, and reacts to the jack by stopping,
     * restarting or resetting audio and adjusting the volume.
     */
    private class HeadsetPlugReceiver extends BroadcastReceiver {
        /**
         * True only when the last broadcast had both the state and microphone extras non-zero. It
         * shadows the outer field of the same name.
         */
        private boolean headsetPlugged = false;
        /**
         * Becomes true on the first plug broadcast and never resets. setHeadsetPlugged ignores the
         * receiver's state until then.
         */
        private boolean headsetSeen = false;

        private boolean isHeadsetPlugged() {
            return headsetPlugged;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            DeviceController.this.logDebug("[HeadsetPlugReceiver][onReceive]" + intent.getAction());
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                headsetSeen = true;
                int state = intent.getExtras().getInt("state"); // if state == 1, plugged in
                int microphone = intent.getExtras().getInt("microphone"); // if microphone == 1, headset with microphone

                // A plug counts only when both extras are non-zero. For example, state 1 with
                // microphone 0 (headphones without mic) gives false, the same as an unplug.
                headsetPlugged = !(state == 0 || microphone == 0);

                final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

                if (headsetPlugged) {
                    // Decided by the outer flag set through setHeadsetPlugged, not by this
                    // receiver's state.
                    if (DeviceController.this.headsetPlugged) {
                        DeviceController.this.notifyAudioStopped();
                    }

					try {
						// Guarded by the catch, so a deleted controller, whose getConnectionType
						// throws, does not break the broadcast.
						if ((DeviceController.this.getConnectionType() != null) && (DeviceController.this.getConnectionType() == ConnectionType.AUDIO)) {
							DeviceController.this.maximizeVolume();
						}
					} catch (Exception e) {
						// ignored
					}
                } else {
                    if (DeviceController.this.headsetPlugged) {
                        DeviceController.this.stopAudioSession();
                    }

					try {
						if ((DeviceController.this.getConnectionType() != null) && (DeviceController.this.getConnectionType() == ConnectionType.AUDIO)) {
                            // In AUDIO mode an unplug resets the sender's link; any exception is
                            // ignored.
                            DeviceController.this.commands.resetLink();
						}
					} catch (Exception e) {
						// ignored
					}

					// In delayed mode the volume goes to 0 on a new thread after 300 ms. The
					// wake-lock release below runs at once, without waiting for it.
					if (DeviceConfig.useDelayedVolume) {
						(new Thread(new Runnable() {
							@Override
							public void run() {
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
		                            e.printStackTrace();
	                            }

								audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
							}
						})).start();
					} else {
						// For one specific Build.MODEL the unplug sets the maximum volume rather
						// than 0.
						if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
						} else {
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
						}
					}

					// With keepAwake the wake lock is released on every unplug, whether or not
					// audio was active.
					if (DeviceConfig.keepAwake) {
						DeviceConfig.releaseWakeLock();
					}
                }
            }
        }
    }

	public enum PromptEndReason {
		CANCELLED_BY_COMMAND,
		DISPLAY_END,
		CONFIRM_BUTTON_PRESSED,
		CANCEL_BUTTON_PRESSED,
		BUTTON_CONFIRMATION_TIMEOUT,
	}

	public enum DisplayMode {
		DISPLAY_ONLY,
		DISPLAY_WITH_CONFIRM_BUTTONS,
	}

	public enum AmountType {
		AMOUNT_ONLY,
		AMOUNT_AND_CASHBACK,
		CASHBACK_ONLY,
		TIPS_ONLY,
		AMOUNT_AND_TIPS,
	}

	/**
	 * Values tested by the native start-up and shutdown paths. detectHardwareModel picks between
	 * two of them.
	 */
	protected enum HardwareModel {
		WisePOS1,
	    WisePOS2,
	    WisePOS1_1,
	}

	public enum VasResult {
		SUCCESS,
		VAS_DATA_NOT_FOUND,
		VAS_DATA_NOT_ACTIVATED,
		USER_INTERVENTION_REQUIRED,
		INCORRECT_COMMAND_DATA,
		UNSUPPORTED_APP_VERSION,
		NON_VAS_CARD_DETECTED,
	}

    public enum ApplicationType {
        VAS,
        DUAL,
        SINGLE,
        PAYMENT,
    }

    public enum LedMode {
        DEFAULT,
        ON,
        OFF,
        FLASH,
    }

	public enum SelectionResult {
		SUCCESS,
		CANCEL,
		TIMEOUT,
		INVALID_SELECTION,
	}

    public enum SessionError {
        SessionError_FirmwareNotSupported,
        SessionError_InvalidSession,
        SessionError_InvalidVendorToken,
        SessionError_SessionNotInitialized,
    }

	public enum AlertResult {
		SUCCESS,
		ALERT,
	}

    public enum NfcStatus {
        NOT_READY,
        IDLE,
        READY_TO_READ,
        PROCESSING,
        CARD_READ_SUCCESS,
        PROCESSING_ERROR_OR_CARD_NOT_REMOVED,
    }

    public enum ReadMode {
        READ_1ST,
        READ_NEXT,
    }

	public enum CardEvent {
		WAITING_FOR_CARD,
		CARD_DETECTED,
		WAITING_CARD_REMOVAL,
		CARD_REMOVED,
		TIMEOUT,
		CARD_NOT_SUPPORTED,
		MULTIPLE_CARD_DETECTED,
	}

    protected enum SettingsType {
        GENERAL,
        GPRS,
        WIFI,
        AID,
    }

	public enum TransactionResult {
		SUCCESS,
		FAIL,
		CANCEL,
		TIMEOUT,
		NOT_DEFINE,
		INVESTIGATE,
	}

	public enum TestItem {
		TEST_UID,
		TEST_BUZZER,
		TEST_KEYPAD,
		TEST_LCD,
		TEST_ICC,
		TEST_MAGHEAD,
		TEST_LED,
		TEST_EXTFLASH,
		TEST_NFC,
		TEST_BLUETOOTH,
		TEST_TAMPER,
		TEST_SAMCARD,
        TEST_GPIO,
        TEST_NFC_CARRIER,
	}

	public enum TransactionType {
		GOODS,
		SERVICES,
		CASHBACK,
		INQUIRY,
		TRANSFER,
		PAYMENT,
		REFUND,
		VOID,
		REVERSAL,
	}

	public enum EmvResult {
		APPROVED,
		TERMINATED,
		DECLINED,
		CANCELED_OR_TIMEOUT,
		CAPK_FAIL,
		NOT_ICC,
		CARD_BLOCKED,
		DEVICE_ERROR,
		CARD_NOT_SUPPORTED,
		MISSING_MANDATORY_DATA,
		NO_EMV_APPS,
		INVALID_ICC_DATA,
		CONDITION_NOT_SATISFIED,
		APPLICATION_BLOCKED,
		ICC_CARD_REMOVED,
		NOT_ACCEPTED,
		SELECT_APP_FAIL,
        CANCELED,
		TIMEOUT,
	}

    public enum TlvResult {
        SUCCESS,
        TAG_NOT_FOUND,
        INVALID_LENGTH,
        INVALID_TLV_FORMAT,
        BOOTLOADER_NOT_SUPPORTED,
        TAG_NOT_ALLOWED_TO_ACCESS,
        USER_DEFINED_DATA_NOT_ENALBLED,
        TAG_NOT_WRITTEN_CORRECTLY,
        INVALID_VALUE,
    }

	/**
	 * Result of loadNativeLibraries. Each NOT_FOUND value means a System.loadLibrary or native
	 * link failure, and each ERROR value means a status other than 1.
	 */
	public enum InitResult {
		OK,
		POS_LIB_ERROR,
		POS_LIB_NOT_FOUND,
		SERIAL_PORT_LIB_ERROR,
		SERIAL_PORT_LIB_NOT_FOUND,
	}

	public enum PrinterStatus {
		SUCCESS,
		NO_PAPER_OR_COVER_OPENED,
		WRONG_PRINTER_COMMAND,
		OVERHEAT,
		PRINTER_ERROR,
	}

	public enum InputSource {
		PHONE,
		KEYPAD,
	}

	public enum PinResult {
		ENTERED,
		BYPASS,
		CANCEL,
		TIMEOUT,
		KEY_ERROR,
		WRONG_PIN_LENGTH,
		INCORRECT_PIN,
	}

	public enum PinEntryResult {
		ENTERED,
		TIMEOUT,
		CANCEL,
		WRONG_LENGTH,
		BYPASS,
	}

	/**
	 * Sent through reportError to onErrorCode. With OTA present, communication,
	 * unsupported-command and TIMEOUT codes also produce an OTA log line.
	 */
	public enum ErrorCode {
        CMD_NOT_AVAILABLE,
        CMD_NOT_SUPPORT,
        COMM_ERROR,
        COMM_LINK_UNINITIALIZED,
        CRC_ERROR,
        DEVICE_BUSY,
        FIRMWARE_NOT_SUPPORTED,
        INPUT_INVALID,
        CASHBACK_NOT_SUPPORTED,
        TIMEOUT,
        UNKNOWN,
        VOLUME_WARNING_NOT_ACCEPTED,
        WAITING_FOR_DEVICE,
		INVALID_FUNCTION_IN_CURRENT_MODE,
        ILLEGAL_STATE,
		FAIL_TO_START_BTV2,
		FAIL_TO_START_BTV4,
		FAIL_TO_START_AUDIO,
		BTV4_NOT_SUPPORTED,
        FAIL_TO_START_SERIAL,
        USB_DEVICE_NOT_FOUND,
        USB_DEVICE_PERMISSION_DENIED,
        USB_NOT_SUPPORTED,
        CHANNEL_BUFFER_FULL,
        BLUETOOTH_PERMISSION_DENIED,
        HARDWARE_NOT_SUPPORTED,
        TAMPER,
        PCI_ERROR,
    }

    public enum PaddingMethod {
        ZERO_PADDING,
        PKCS7,
    }

    public enum CryptoAlgorithm {
        TDES_ECB,
        TDES_CBC,
        AES_ECB,
        AES_CBC,
        MAC_ANSI_X9_9,
        MAC_ANSI_X9_19,
        MAC_METHOD_1,
        MAC_METHOD_2,
    }

    public enum SessionKeyType {
        TEK,
        TAK,
        TPK,
    }

    public enum SessionKeySource {
        BY_DEVICE_16_BYTES_RANDOM_NUMBER,
        BY_DEVICE_8_BYTES_RANDOM_NUMBER,
        BOTH,
        BY_SERVER_16_BYTES_WORKING_KEY,
        BY_SERVER_8_BYTES_WORKING_KEY,
        STORED_IN_DEVICE_16_BYTES_KEY,
    }

	public enum EmvStartMode {
		START,
		START_WITH_FORCE_ONLINE,
	}

	public enum DisplayMessage {
		AMOUNT,
		AMOUNT_OK_OR_NOT,
		APPROVED,
		CALL_YOUR_BANK,
		CANCEL_OR_ENTER,
		CARD_ERROR,
		DECLINED,
		ENTER_AMOUNT,
		ENTER_PIN,
		INCORRECT_PIN,
		INSERT_CARD,
		NOT_ACCEPTED,
		PIN_OK,
		PLEASE_WAIT,
		PROCESSING_ERROR,
		REMOVE_CARD,
		USE_CHIP_READER,
		USE_MAG_STRIPE,
		TRY_AGAIN,
		WELCOME,
		INSERT_OR_TAP_CARD,
		PROCESSING,
		INSERT_OR_SWIPE_CARD,
		PRESENT_ONLY_ONE_CARD,
		APPROVED_PLEASE_SIGN,
		AUTHORISING,
		INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
		REFER_TO_YOUR_PAYMENT_DEVICE,
		TAP_CARD_AGAIN,
		LAST_PIN_TRY,
		TRANSACTION_TERMINATED,
		SELECT_ACCOUNT,
		TRY_ANOTHER_INTERFACE,
		ONLINE_REQUIRED,
		CAPK_LOADING_FAILED,
		MULTIPLE_CARDS_DETECTED,
		TIMEOUT,
		APPLICATION_EXPIRED,
		FINAL_CONFIRM,
		SHOW_THANK_YOU,
		PIN_TRY_LIMIT_EXCEEDED,
		NOT_ICC_CARD,
		CARD_INSERTED,
		CARD_REMOVED,
		NO_EMV_APPS,
	}

    public enum CurrencySymbol {
        A,
        B,
        C,
        D,
        E,
        F,
        G,
        H,
        I,
        J,
        K,
        L,
        M,
        N,
        O,
        P,
        Q,
        R,
        S,
        T,
        U,
        V,
        W,
        X,
        Y,
        Z,
        RUPEE,
        YEN,
        POUND,
        EURO,
        WON,
        DIRHAM,
        RIYAL,
        RIYAL_2,
        DOLLAR,
        SPACE,
        SLASH_AND_DOT,
        DOT,
        YUAN,
        NEW_SHEKEL,
    }

	/**
	 * The sender's current transport. NONE is the only mode in which the start*Mode and
	 * connectWith* methods open a link.
	 */
	public enum ConnectionType {
		NONE,
		AUDIO,
		BLUETOOTH_2,
		BLUETOOTH_4,
        SERIAL,
		USB,
	}

	public enum CardReadResult {
		NO_CARD,
		INSERTED_CARD,
		NOT_ICC,
		BAD_SWIPE,
		MCR,
		MAG_HEAD_FAIL,
		TAP_CARD_DETECTED,
        USE_ICC_CARD,
        KEY_ERROR,
        MANUAL_PAN_ENTRY,
	}

	/**
	 * Given by the caller under the checkCardMode key. On the session path it is converted with
	 * CardModeMapper before the EmvSession sees it.
	 */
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

	public enum BatteryLevel {
		LOW,
		CRITICALLY_LOW,
	}

    public enum FeatureError {
        PHONE_NOT_SUPPORTED,
        INTERRUPTED,
    }
}
