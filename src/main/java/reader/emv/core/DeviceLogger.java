/*
 * Writes timestamped log lines to Logcat and appends them to a text file under the external
 * storage directory. Debug output and encrypted output are each gated by their own static flag.
 * initLogging sets the encrypted flag and records the controller. logDebug, logEncrypted and
 * clearLogFiles each act only when their flag is on, and all state is static and shared by every
 * caller.
 */
package reader.emv.core;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

abstract class DeviceLogger {
	
	private static boolean logEnabled;
	private static boolean encryptedLogEnabled;

	private static ReaderController target;
	private static String logFileName = "";

	protected static final byte[] emptyBytes = {};

	protected static void initLogging(boolean encryptedLog, ReaderController target) {
		DeviceLogger.target = target;
		if (encryptedLog) {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("");
			String date = format.format(cal.getTime());
			logFileName = "EncryptedLog-" + Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.VERSION.RELEASE + "-" + date + ".txt";
		}
		encryptedLogEnabled = encryptedLog;
		// The device details go through logDebug, so they are written only if logEnabled is also
		// on; encryptedLogEnabled alone does not cause them to be written.
		if (encryptedLogEnabled) {
			DeviceLogger.logDebug(Build.MANUFACTURER);
			DeviceLogger.logDebug(Build.MODEL);
			DeviceLogger.logDebug(Build.VERSION.RELEASE);
			DeviceLogger.logDebug(ReaderController.getVersionInfo());
		}
	}

	protected static void logDebug(String logString) {
		if (logEnabled) {
			Log.d("testing", logString);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String date = format.format(cal.getTime());
			// The timestamp is wrapped in parentheses in front of the message, and a newline ends
			// the line, so each call appends exactly one line.
			logString = "(" + date + ") " + logString + "\n";
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/com.example.cardreader/";
			// Each call reopens the file in append mode and then closes it, so lines build up
			// across calls. Any I/O failure is swallowed and that message is lost.
			try {
				File logFileFolder = new File(path);
				if (!logFileFolder.isDirectory()) {
					logFileFolder.mkdirs();
				}
				FileOutputStream bw = new FileOutputStream(path + "log" + ".txt", true);
				// getBytes encodes with the platform default charset.
				bw.write(logString.getBytes());
				bw.flush();
				bw.close();
			} catch (Exception e) {
			}
		}
	}

	protected static void logEncrypted(String hexString) {
		if (encryptedLogEnabled) {
			Log.d("testing", hexString);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("");
			String date = format.format(cal.getTime());
			String logString = "(" + date + ") " + hexString + "\n";
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/com.example.cardreader/";
			try {
				File logFileFolder = new File(path);
				if (!logFileFolder.isDirectory()) {
					logFileFolder.mkdirs();
				}
				FileOutputStream bw = new FileOutputStream(path + "log" + ".txt", true);
				bw.write(logString.getBytes());
				bw.flush();
				bw.close();
			} catch (Exception e) {
			}
		}
	}

	protected static void clearLogFiles() {
		if (logEnabled) {
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Android/data/com.example.cardreader/";
			try {
				File folder = new File(path);
				// listFiles returns null when the folder does not exist; the loop then throws a
				// NullPointerException, which is caught, and nothing is deleted. When the folder
				// exists, every file in it is deleted, not only log files.
				File[] logs = folder.listFiles();
				for (File file : logs) {
					file.delete();
				}
			} catch (Exception e) {
			}
		}
	}
}
