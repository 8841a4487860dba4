/*
 * Formats media playback times and converts between a position and a 0 to 100 progress value.
 */
package com.fentara.app.utils;

import java.util.Locale;

public class TimeHandler {

    public String milliSecondsToTimer(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Example: 3723000 ms gives 3723 s, which is 1 h, 2 min and 3 s, so "1:02:03"; 65000 ms
        // has no hours and gives "1:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, currentDuration * 100 / totalDuration));
    }

    public int progressToTimer(int progress, int totalDuration) {
        // The value is widened to long first, so progress * totalDuration cannot overflow an int.
        return (int) ((long) progress * totalDuration / 100);
    }
}
