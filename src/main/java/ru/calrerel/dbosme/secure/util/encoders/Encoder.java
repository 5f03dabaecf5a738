/*
 * Declares a byte encoder and decoder contract: the encode and decode methods write their output
 * to a stream, and two methods give output lengths for a given input length.
 */
package ru.calrerel.dbosme.secure.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder
{
    int encode(byte[] data, int off, int length, OutputStream out)
            throws IOException;

    int decode(byte[] data, int off, int length, OutputStream out)
            throws IOException;

    int decode(String data, OutputStream out)
            throws IOException;

    int getEncodedLength(int dataLength);

    int getMaxDecodedLength(int dataLength);
}
