/**
 * Keeps one shared play clock in static state and renders it as zero-padded HH:MM:SS text. start()
 * backdates startTime by the seconds already counted, so a stopped clock resumes where it left
 * off. stop() only clears running, which freezes elapsedTime at its last measured value.
 * formatTime() raises elapsedSeconds by at most one per call, so it has to be polled at least once
 * a second to keep pace, and it returns the same reused buffer every time.
 */
public final class GameTimer {
    private static long startTime;
    private static long elapsedTime;
    public static int elapsedSeconds = 0;
    private static boolean running = false;
    private static int minutes = 0, seconds = 0, hours = 0;
    private static StringBuffer timeText = new StringBuffer();

    public static void start() {
        if (elapsedSeconds != 0)
            startTime = System.currentTimeMillis() - 1000 * elapsedSeconds;
        else
            startTime = System.currentTimeMillis();
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static StringBuffer formatTime() {
        if (running)
            elapsedTime = System.currentTimeMillis() - startTime;
        // Example: elapsedTime 2500 ms with elapsedSeconds 1 gives 2 >= 2, so the count becomes 2;
        // a longer gap between calls is caught up only one second per call.
        if (elapsedTime / 1000 >= elapsedSeconds + 1)
            ++elapsedSeconds;
        int elapsed = elapsedSeconds;
        // The buffer is emptied on every call, so text a caller holds from an earlier call is
        // overwritten here.
        timeText.delete(0, timeText.length());
        if (elapsed < 10) {
            timeText.append("00:00:0");
            timeText.append(elapsed);
        } else if (elapsed >= 10 && elapsed < 60) {
            timeText.append("00:00:");
            timeText.append(elapsed);
        } else if (elapsed >= 60 && elapsed < 3600) {
            // Because elapsed is 60..3599 here, minutes is 1..59 and one of the two branches below
            // always applies; 754 s gives 12 minutes and 34 seconds, so "00:12:34".
            minutes = elapsed / 60;
            if (minutes < 10) {
                timeText.append("00:0");
                timeText.append(minutes);
                timeText.append(":");
            } else if (minutes < 60) {
                timeText.append("00:");
                timeText.append(minutes);
                timeText.append(":");
            }
            seconds = elapsed - minutes * 60;
            if (seconds < 10) {
                timeText.append("0");
                timeText.append(seconds);
            } else
                timeText.append(seconds);
        } else {
            // From 3600 s on, the hours field is shown; 3725 s gives 1 h, 2 min, 5 s, so
            // "01:02:05", and 100 h or more prints three or more hour digits.
            hours = elapsed / 3600;
            if (hours < 10) {
                timeText.append("0");
                timeText.append(hours);
                timeText.append(":");
            } else {
                timeText.append(hours);
                timeText.append(":");
            }
            minutes = (elapsed - 3600 * hours) / 60;
            if (minutes < 10) {
                timeText.append("0");
                timeText.append(minutes);
                timeText.append(":");
            } else if (minutes < 60) {
                timeText.append(minutes);
                timeText.append(":");
            }
            seconds = elapsed - 3600 * hours - minutes * 60;
            if (seconds < 10) {
                timeText.append("0");
                timeText.append(seconds);
            } else
                timeText.append(seconds);
        }
        return timeText;
    }
}
