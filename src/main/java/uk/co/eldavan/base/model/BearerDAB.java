package uk.co.eldavan.base.model;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import uk.co.eldavan.base.manager.dab.ChManagerDb;

/**
 * The DAB bearer of a station: a channel found by a DAB scan. Its bearer id has the RadioDNS form
 * "dab:{gcc}.{eid}.{sid}.{scids}" in lower-case hex, e.g. "dab:ce1.c181.c1ce.0", which is how the
 * broadcast service list names the DAB bearer of each station.
 */
public class BearerDAB extends Bearer {

    /** The scanned channel. DSCTy 63 marks DAB+. */
    public ChManagerDb lgDABChannel;

    public BearerDAB(ChManagerDb lgDABChannel) {
        this.lgDABChannel = lgDABChannel;
        if (lgDABChannel == null) {
            return;
        }

        eccByte = (byte) lgDABChannel.ECC;

        // The label is cut or padded to the 8 bytes getShortName expects.
        if (lgDABChannel.label != null) {
            final byte[] label = lgDABChannel.label.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(label, 0, shortNameBytes, 0, Math.min(label.length, shortNameBytes.length));
        }
    }

    /**
     * The global country code is the country nibble of the SId followed by the ECC, e.g. SId
     * 0xC1CE with ECC 0xE1 gives "ce1". Null without a channel.
     */
    @Override
    public String getBearerId() {
        if (lgDABChannel == null) {
            return null;
        }
        final String gcc = Long.toHexString((lgDABChannel.SId >> 12) & 0xF) + String.format("%02x", lgDABChannel.ECC & 0xFF);
        return "dab:" + gcc
                + "." + Integer.toHexString(lgDABChannel.EId & 0xFFFF)
                + "." + Long.toHexString(lgDABChannel.SId)
                + "." + Integer.toHexString(lgDABChannel.SCIdS);
    }

    /**
     * ECC, EId, SId, SCIdS and frequency as big-endian ints after the ECC byte, then the 8 short
     * name bytes. Empty without a channel.
     */
    @Override
    public byte[] encode() {
        if (lgDABChannel == null) {
            return new byte[0];
        }
        final ByteBuffer buffer = ByteBuffer.allocate(1 + 4 * 4 + shortNameBytes.length);
        buffer.put(eccByte);
        buffer.putInt(lgDABChannel.EId);
        buffer.putInt((int) lgDABChannel.SId);
        buffer.putInt(lgDABChannel.SCIdS);
        buffer.putInt(lgDABChannel.frequency);
        buffer.put(shortNameBytes);
        return buffer.array();
    }
}
