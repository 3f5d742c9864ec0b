// Stand-in for the remote config SDK's config object, outside code that can't be had here.
// Values come from the properties file named by system property "remote.config" (none: all empty);
// tests may put values into n.values.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class n {
    public static final Properties values = new Properties();

    static {
        String file = System.getProperty("remote.config");
        if (file != null) {
            try (FileReader in = new FileReader(file)) {
                values.load(in);
            } catch (IOException e) {
                System.err.println("remote.config: " + e);
            }
        }
    }

    /** The value configured for key, "" when none. */
    public String g(String key) {
        return values.getProperty(key, "");
    }
}
