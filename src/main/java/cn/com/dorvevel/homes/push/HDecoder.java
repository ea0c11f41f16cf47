/*
 * Splits the incoming byte stream into frames for MINA's cumulative decoding. Each call reads the
 * buffered text, checks the "##" prefix and hex length header, and writes at most one frame to the
 * output. Returning false after rewinding keeps partial data buffered until more bytes arrive.
 * Returning true after consuming part of the buffer lets the base class call doDecode again for
 * the rest.
 */
package cn.com.dorvevel.homes.push;

import android.util.Log;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class HDecoder extends CumulativeProtocolDecoder {

    private final Charset charset;

    public HDecoder(Charset charset) {
        this.charset = charset;
    }


    @Override
    public boolean doDecode(IoSession session, IoBuffer iobuffer, ProtocolDecoderOutput out)
            throws Exception {
        System.out.print("-------doDecode----------");
        // The mark lets both the short-frame path and the multi-frame path rewind to where this
        // read started.
        iobuffer.mark();
        String str = iobuffer.getString(charset.newDecoder());
        Log.i("liangpush", "收到数据doDecode" + str);
        if (str != null)
            str = str.trim();
        if (str.matches("##.*") && str.length() > 4) {

            String len = str.substring(2, 4);
            try {
                int len_num = Integer.parseInt(len, 16);
                // Example: "##1D" demands 29 characters. Fewer means waiting for more data; more
                // means writing the first 29 and keeping the rest.
                if (str.length() == len_num) {//是完整包
                    out.write(str);
                    return true;
                } else if (str.length() < len_num) {//少包
                    Log.i("liangpush", "少包" + "len:" + len_num + "length:" + len + "mes:" + str);
                    iobuffer.reset();

                    return false;
                } else {
                    // More frames came in the same read: this one is passed on, and the rest
                    // is decoded on the next call.
                    out.write(str.substring(0, len_num));
                    iobuffer.reset();
                    iobuffer.skip(len_num);
                    return true;
                }
            } catch (Exception e) {
            }

            // Unparsable lengths are still passed on whole.
            out.write(str);
        } else {
            out.write(str);
        }
        return true;

    }

}
