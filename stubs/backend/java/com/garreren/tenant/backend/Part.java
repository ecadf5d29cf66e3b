package com.garreren.tenant.backend;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One part of a multipart/form-data body. */
public class Part {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String name;
    /** null for a plain field. */
    public final String filename;
    public final String contentType;
    public final byte[] bytes;

    Part(String head, byte[] bytes) {
        String name = null, filename = null, type = null;
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c < 0) continue;
            String key = line.substring(0, c).trim().toLowerCase(), value = line.substring(c + 1).trim();
            if (key.equals("content-type")) {
                type = value;
            } else if (key.equals("content-disposition")) {
                Matcher m = NAME.matcher(value);
                if (m.find()) name = m.group(1);
                m = FILENAME.matcher(value);
                if (m.find()) filename = m.group(1);
            }
        }
        this.name = name;
        this.filename = filename;
        this.contentType = type;
        this.bytes = bytes;
    }

    public String text() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
