/*
 * Abstract base for bearers: subclasses supply the byte encoding and the identifying string, while
 * the short name is kept as 8 raw bytes and decoded as UTF-8 on request.
 */
package uk.co.eldavan.base.model;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

abstract public class Bearer implements Serializable
{
    static public final int CLASS_MASK = 0xF0;

    byte[] shortNameBytes = new byte[8];
    public byte eccByte;

    abstract public byte[] encode();
    /** return a string that should uniquely identify a bearer */
    abstract public String getBearerId();

    public String getShortName() {
        if (shortNameBytes == null) {
            return null;
        }

        return new String(shortNameBytes, StandardCharsets.UTF_8);
    }

    private String shortName;
}
