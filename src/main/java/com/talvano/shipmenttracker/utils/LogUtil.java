/*
 * Logging facade with integer levels and an HTML log file in FileManager's storage directory.
 * getInstance keeps the first context it receives in a static field and builds a new LogUtil on
 * every call; each instance computes logFilePath from that shared context. The public add methods
 * take a level, a tag and a message. addLogToFile formats one coloured HTML table per entry
 * through getLevelColor and appends it to log.html, starting the file over once it exceeds the
 * size limit.
 */
package com.talvano.shipmenttracker.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.talvano.shipmenttracker.R;
import com.talvano.shipmenttracker.managers.FileManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LogUtil {

    /**
     * The numbers are not ordered by severity (ERROR 1, DEBUG 2, VERBOSE 3, INFO 4); they only
     * select a label and a colour, so don't compare them numerically.
     */
    public static final int VERBOSE = 3;

    public static final int DEBUG = 2;

    public static final int INFO = 4;

    public static final int ERROR = 1;

    private static LogUtil instance = null;

    /**
     * Set only on the first getInstance call; contexts passed later are ignored.
     */
    private static Context context;

    /**
     * This initializer runs in the constructor after getInstance has stored the context, so even
     * the first instance builds its path from a non-null context.
     */
    private String logFilePath = FileManager.getFileStoragePath(context) + "/log.html";

    /**
     * Each call returns a different object, but they all share the static context.
     */
    public static LogUtil getInstance(Context cntx) {
        if (instance == null) {
            context = cntx;
        }
        instance = new LogUtil();
        return instance;
    }

    /**
     * Nothing is done when the message or the exception is null; otherwise getMessage is preferred
     * and toString is used when it is null.
     */
    public void add(int level, String TAG, String message, Exception exc) {
        if (message != null && exc != null) {
            String exMessage = null;
            if (exc.getMessage() != null) {
                exMessage = exc.getMessage();
            } else if (exc.toString() != null) {
                exMessage = exc.toString();
            }
        }
    }

    public void addJsonSyntaxError(int level, String TAG, String message, String Json) {
    }

    public void addRequestInfo(int level, String TAG, String message, String requestInfo) {
    }

    public void addServerStatusCode(int level, String TAG, String message, int statusCode) {
    }


    public void addOutOfMemory(int level, String TAG, String message, OutOfMemoryError exc) {
        if (message != null && exc != null) {
            String exMessage = null;
            if (exc.getMessage() != null) {
                exMessage = exc.getMessage();
            } else if (exc.toString() != null) {
                exMessage = exc.toString();
            }
        }
    }

    private void addLogToFile(int level, String TAG, String message){

        // Levels outside the four constants keep the "WARN" label, and getLevelColor gives them
        // black.
        String levelTitle = "WARN";
        switch (level) {
            case ERROR:
                levelTitle = "ERROR";
                break;
            case DEBUG:
                levelTitle = "DEBUG";
                break;
            case VERBOSE:
                levelTitle = "VERBOSE";
                break;
            case INFO:
                levelTitle = "INFO";
                break;
        }
        String exceptionColor = getLevelColor(level);
        Date currentTime = Calendar.getInstance().getTime();

        // The pattern has no seconds and uses the 12-hour hh without an AM/PM marker, in the
        // device's default zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
        String dateFormatted = simpleDateFormat.format(currentTime);

        // Each entry is a complete one-row table, so appending never needs to change earlier
        // content; the id attribute holds Date.toString of the same instant.
        String logToFile = "<table> <tr bgcolor=\""+exceptionColor+"\">\n" +
                "<td id=\""+currentTime+"\">"+dateFormatted+"</td>\n" +
                "<td title=\"Level\">"+levelTitle+"</font></td>\n" +
                "<td title=\"TAG\">"+ TAG +"</td>\n" +
                "<td title=\"Message\">"+ message +"</td>\n" +
                "</tr></table>";

        File logFile = new File(logFilePath);
        boolean stillExist = logFile.exists();

        // start a new log file once it grows past about 5 MB
        if (stillExist && logFile.length() > 5000000L){
            // Earlier entries are discarded rather than archived.
            logFile.delete();
            stillExist = false;
        }
        if (!stillExist) {
            try {
                // createNewFile returns false if the file could not be created, and then nothing
                // is written for this entry.
                stillExist = logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (stillExist){
            BufferedWriter bw = null;
            try {

                //BufferedWriter for performance, true to set append to file flag
                bw = new BufferedWriter(new FileWriter(logFile, true));
                bw.append(logToFile);
                bw.newLine();
                // close flushes the buffered text to disk.
                bw.close();

            } catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Integer.toHexString of an opaque ARGB colour gives eight digits, and substring(2) drops the
     * alpha byte, e.g. 0xFFFF0000 becomes "ffff0000" and then "ff0000". VERBOSE and INFO share the
     * same green.
     */
    private String getLevelColor(int level) {
        String colorHex;
        switch (level) {
            case ERROR:
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.order_log_red_error)).substring(2);
                break;
            case DEBUG:
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.order_log_orange_error)).substring(2);
                break;
            case VERBOSE:
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.order_log_green_error)).substring(2);
                break;
            case INFO:
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.order_log_green_error)).substring(2);
                break;
            default:
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.black)).substring(2);
                break;
        }
        return colorHex;
    }
}
