/*
 * Catches uncaught exceptions and turns each one into a crash record with the stack trace, device
 * details and app version. The record is saved as a JSON file in app-private storage, and the
 * exception is then handed to the previous handler or the process is killed. On a later call,
 * sendCrashLogs reads every saved crash file and stamps each record with a device id kept in its
 * own file. It uploads them as one batch on an IO coroutine and deletes the crash files only when
 * the server reports success. The device id is cached in a companion field that all instances
 * share.
 */
package com.prirovia.gateway.util

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import com.google.gson.Gson
import com.prirovia.gateway.data.ConfigRepository
import com.prirovia.gateway.data.crashLog.CrashLogRequest
import com.prirovia.gateway.data.crashLog.CrashLogRequestItem
import com.prirovia.gateway.data.crashLog.DeviceId
import com.prirovia.gateway.network.Result
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.UUID
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CrashLogHandler(
    private val application: Application,
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val configRepository: ConfigRepository,
    private val intent: String,
    private val transactionId: String,
    private val gatewayName: String
) : Thread.UncaughtExceptionHandler {
    companion object {
        /**
         * Once set, sendCrashLogs uses this value and skips reading the device id file.
         */
        private var cachedDeviceId: DeviceId? = null
    }

    private val gson = Gson()

    /**
     * Reads the stored device id JSON. If that file cannot be read, it generates a random UUID and
     * saves it, so the id stays stable across runs while the file exists. Either way the result is
     * cached.
     */
    private fun loadOrCreateDeviceId(): DeviceId {
        var deviceId: DeviceId
        val json = readFile("comPriroviaGateway.txt")
        deviceId = if (json != null) {
            gson.fromJson(json, DeviceId::class.java)
        } else {
            val newDeviceId = UUID.randomUUID().toString()
            deviceId = DeviceId(newDeviceId)
            writeFile("comPriroviaGateway.txt", deviceId)
            deviceId
        }
        cachedDeviceId = deviceId
        return deviceId
    }

    /**
     * Joins the exception text, every stack frame and, if present, the direct cause with its
     * frames into one newline-separated string. Only one level of cause is included. The cause
     * field is the top frame, or NA when the trace is empty.
     */
    private fun buildCrashLog(e: Throwable): CrashLog {
        val stacktrace = e.stackTrace
        val exceptionName = e.javaClass.simpleName
        val cause = if (stacktrace.isNotEmpty()) stacktrace[0].toString() else "NA"
        var logs: String = e.toString().trimIndent() + '\n'

        logs += "--------- Stack trace ---------\n"
        for (stackTraceElement in stacktrace) {
            logs += stackTraceElement.toString() + '\n'
        }
        logs += "--------- Cause ---------\n"
        e.cause?.let { throwable ->
            logs += throwable.toString().trimIndent() + '\n'
            for (stackTraceElement in throwable.stackTrace) {
                logs += stackTraceElement.toString() + '\n'
            }
        }
        return CrashLog(exceptionName, cause, logs)
    }

    /**
     * Returns the file's lines joined without newlines, or null (after logging) if the file is
     * missing or unreadable. Losing the newlines does not matter for the single-line JSON that
     * writeFile produces.
     */
    private fun readFile(filename: String): String? {
        try {
            val inputStream: InputStream = application.openFileInput(filename)
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            var receiveString: String? = ""
            val stringBuilder = StringBuilder()
            while (bufferedReader.readLine().also { receiveString = it } != null) {
                stringBuilder.append(receiveString)
            }
            inputStream.close()
            return stringBuilder.toString()
        } catch (e: FileNotFoundException) {
            Log.e("login activity", "File not found: " + e.toString())
        } catch (e: IOException) {
            Log.e("login activity", "Can not read file: " + e.toString())
        }
        return null
    }

    /**
     * Serializes obj with Gson and overwrites the named private file. Any failure is logged and
     * swallowed, so callers cannot tell whether the write happened.
     */
    private fun writeFile(fileName: String, obj: Any?) {
        try {
            val stringWriter = gson.toJson(obj)
            Log.e("fileWrite", stringWriter)
            val outputStreamWriter =
                OutputStreamWriter(application.openFileOutput(fileName, Context.MODE_PRIVATE))
            outputStreamWriter.write(stringWriter)
            outputStreamWriter.close()
            Log.e("fileWrite", "file write")
        } catch (e: Exception) {
            Log.e("Exception", "File write failed: " + e.toString())
        }
    }

    /**
     * Null if the files directory cannot be listed; callers use ?. to treat that as no files.
     */
    private fun listCrashFiles() = application.filesDir.listFiles(CrashLogFileFilter)

    /**
     * Creates an empty crash log which adds a request item to it from the log files
     * and sends them to the server
     */
    fun sendCrashLogs() {
        val crashLogRequests = CrashLogRequest()
        // Each crash file becomes one request item. Its device id is filled in here because it was
        // stored empty at crash time.
        listCrashFiles()?.forEach { file ->
            val fileContents = readFile(file.name)
            val crashLogReqItem = gson.fromJson(fileContents, CrashLogRequestItem::class.java)
            val deviceId = cachedDeviceId?.deviceId ?: loadOrCreateDeviceId().deviceId
            crashLogReqItem.device_id = deviceId
            crashLogRequests.add(crashLogReqItem)
        }

        // The upload runs on a new, unscoped IO coroutine, so sendCrashLogs returns at once and
        // does not report the outcome.
        CoroutineScope(Dispatchers.IO).launch {
            if (crashLogRequests.isEmpty()) {
                return@launch
            }
            val crashLog = configRepository.logCrash(gatewayName, crashLogRequests)
            // Files are removed only when the call succeeded and the response flags success;
            // otherwise they remain for the next attempt.
            if (crashLog is Result.Success &&
                crashLog.data.success
            ) {  //todo if any files are added now, they will get deleted too
                try {
                    listCrashFiles()?.forEach { file ->
                        application.deleteFile(file.name)
                    }
                } catch (e: Exception) {
                    //try again next time
                }
            }
        }
    }

    // Puts the wrapped handler back as the default one
    fun register() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    /**
     * Runs on the crashing thread and saves the record synchronously before passing control on,
     * because the process is about to end.
     */
    override fun uncaughtException(thread: Thread, e: Throwable) {
        val (exceptionName, cause, logs) = buildCrashLog(e)

        // Splits versionName on dots. For example, 3.1.13 gives major 3, minor 1 and patch 13, and
        // any missing part becomes 0.
        val appVersion =
            application.packageManager.getPackageInfo(application.packageName, 0).versionName
                .orEmpty().split(".")
        // device_id is left empty here and set by sendCrashLogs at upload time.
        val crashLogRequest = CrashLogRequestItem(
            platform = "android",
            os_version = Build.VERSION.SDK_INT,
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            gateway_intent = intent,
            logs = logs,
            cause = cause,
            exception_name = exceptionName,
            timestamp = System.currentTimeMillis(),
            transaction_id = transactionId,
            major = appVersion.getOrNull(0)?.toInt() ?: 0,
            minor = appVersion.getOrNull(1)?.toInt() ?: 0,
            patch = appVersion.getOrNull(2)?.toInt() ?: 0,
            device_id = ""
        )
        Log.e("fileWrite", crashLogRequest.toString())
        // The millisecond prefix gives each crash its own file, and the suffix is what
        // CrashLogFileFilter matches.
        writeFile(
            System.currentTimeMillis()
                .toString() + "comScgatewayCrashLogs.txt", crashLogRequest
        )
        // Delegating lets the previous handler finish the crash; without one, the process is
        // killed directly.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e)
        } else {
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(10)
        }
    }

    /**
     * Holds the three results of buildCrashLog so uncaughtException can destructure them.
     */
    private data class CrashLog(
        val exceptionName: String,
        val cause: String,
        val logs: String
    )
}
