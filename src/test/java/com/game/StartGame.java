/*
 * Runs the real game for a set time and carries its preferences between runs through a properties
 * file. Saved entries go into the game's SharedPreferences before GameHost starts, and frames are
 * then stepped in a timed loop. After the host stops, every preference is copied back and the file
 * is rewritten.
 */
package com.game;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (see README): runs the game for -Dseconds=N (default 10) at about 60 frames a second.
 * The device's storage (the game's preferences) is kept between starts in -Dstorage=FILE (default
 * target/device-storage.properties), as a phone keeps it between launches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws Exception {
        // Sends Android log output to standard out so it shows in the console.
        ShadowLog.stream = System.out;
        File file = new File(System.getProperty("storage", "target/device-storage.properties"));
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.billyadventure", 0);
        Properties kept = new Properties();
        if (file.exists()) try (Reader r = new FileReader(file)) {
            kept.load(r);
        }
        SharedPreferences.Editor editor = prefs.edit();
        // Every value goes back in as a string, since the properties file keeps only strings.
        kept.forEach((k, v) -> editor.putString((String) k, (String) v));
        // commit writes synchronously, so the game sees these values when it starts.
        editor.commit();
        GameHost host = new GameHost().start();
        // 1000L keeps the millisecond count in long, so a large -Dseconds cannot overflow int.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
        while (System.currentTimeMillis() < end) {
            host.frames(1);
            Thread.sleep(16);
        }
        host.stop();
        // Merges into kept, so current preference values overwrite the file's earlier entries.
        prefs.getAll().forEach((k, v) -> kept.setProperty(k, String.valueOf(v)));
        try (Writer w = new FileWriter(file)) {
            kept.store(w, "the device's storage between starts");
        }
    }
}
