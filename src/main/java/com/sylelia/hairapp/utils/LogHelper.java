/*
 * Logging wrappers that forward to android.util.Log only when BaseApplication.IS_DEBUG is true, so
 * every call is a no-op in other builds. ex splits long messages into chunks that logcat accepts,
 * and LogCatFetcher reads back recent logcat lines belonging to this process.
 */
package com.sylelia.hairapp.utils;

import android.util.Log;

import com.sylelia.hairapp.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class LogHelper {

    private static final String LOG_TAG = "com.sylelia.hairapp";

    // Longest chunk written to logcat in one call
    private static final int LOGCAT_LIMIT = 4060;

    private LogHelper() {
    }

    public static void v(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.v(tag, msg);
    	}
    }    
    
    public static void v(String tag, String msg, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.v(tag, msg, throwable);
    	}
    }      
   
    public static void d(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.d(tag, msg);
    	}   	
    }

    public static void d(String tag, String msg, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.d(tag, msg, throwable);
    	}   	
    }
    
    public static void i(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.i(tag, msg);
    	}    	
    }
    
    public static void i(String tag, String msg, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.i(tag, msg, throwable);
    	}    	
    }

    public static void e(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.e(tag, msg);
    	}    	
    }

    public static void e(String tag, String msg, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.e(tag, msg, throwable);
    	}    	
    }
    
    public static void w(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.w(tag, msg);
    	}
    }

    public static void w(String tag, String msg, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.w(tag, msg, throwable);
    	}
    }
    
    public static void w(String tag, Throwable throwable) {
    	if (BaseApplication.IS_DEBUG) {
    		Log.w(tag, throwable);
    	}
    }    
	    
    /**
     * Splits msg into pieces of at most LOGCAT_LIMIT characters and logs each at debug level. For
     * example, a 10000-character message gives count 2 + 1 = 3, with chunks [0,4060), [4060,8120)
     * and [8120,10000).
     */
    public static void ex(String tag, String msg) {
    	if (BaseApplication.IS_DEBUG) {
            if (msg.length() > LOGCAT_LIMIT) {
                int count = (msg.length() / LOGCAT_LIMIT) + (msg.length() % LOGCAT_LIMIT == 0 ? 0 : 1);
                int start = 0;
                int end = LOGCAT_LIMIT;
                for (int i = 0; i < count; i++) {
                    // Clamps the last chunk's end to the message length so that substring stays in
                    // range.
                    if (msg.length()< end) {
                        end = msg.length();
                    }
                    LogHelper.d(tag, msg.substring(start, end));
                    start = end;
                    end = end + LOGCAT_LIMIT;
                }
            } else {
                LogHelper.d(tag, msg);
            }
    	}
    }

    /**
     * Runs the logcat command and keeps only the lines written by this process.
     */
    public static class LogCatFetcher { 
        /** Maximum number of log lines to fetch at a time. */
        private static final int DEFAULT_FETCH_LINES = 400;
       
        /**
         * Passed to BufferedReader, where it sets the buffer size in characters.
         */
        private static final int DEFAULT_BUFFER_SIZE_IN_BYTES = 32768;

        public static String fetch() {

            // The constant here is only an initial character capacity; the builder grows as lines
            // are appended.
            final StringBuilder builder = new StringBuilder(DEFAULT_FETCH_LINES);

            final List<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            commandLine.add("-t");
            // The -t option returns the last 400 lines and exits, so the read loop below ends once
            // they are consumed.
            commandLine.add(String.valueOf(DEFAULT_FETCH_LINES));
            commandLine.add("-v");
            commandLine.add("time");
            final int myPID = android.os.Process.myPid();
            String myPidStr = null;
            if (myPID > 0) {
                // In the time format, each line carries the pid in parentheses before the message,
                // so matching the pid followed by "):" keeps this process's lines. If no positive
                // pid is available, every line is kept.
                myPidStr = Integer.toString(myPID) + "):";
            }

            Process process = null;
            try {
                process = Runtime.getRuntime().exec(commandLine.toArray(
                        new String[commandLine.size()]));

                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process
                        .getInputStream()), DEFAULT_BUFFER_SIZE_IN_BYTES);

                LogHelper.d(LOG_TAG, "Retrieving logcat output...");

                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    if (myPidStr != null) {
                        if (line.contains(myPidStr)) {
                            builder.append(line).append("\n");
                        }
                    } else {
                        builder.append(line).append("\n");
                    }
                }
            } catch (IOException e) {
                // On failure, whatever was read so far is still returned, possibly an empty
                // string.
                LogHelper.e(LOG_TAG, "LogCatFetcher.fetch() could not retrieve data.", e);
            } finally {
                if (process != null) {
                    // The logcat process is destroyed whether reading succeeded or failed.
                    process.destroy();
                }
            }
            return builder.toString();
        }
    }
}
