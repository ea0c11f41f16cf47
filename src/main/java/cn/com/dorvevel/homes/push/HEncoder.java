/*
 * Encodes each outgoing message, which must be a String, into bytes with a fresh encoder for the
 * configured charset. The buffer is then written to MINA's output, and dispose has nothing to
 * release.
 */
package cn.com.dorvevel.homes.push;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class HEncoder implements ProtocolEncoder {

    private final Charset charset;

    public HEncoder(Charset charset) {
        this.charset = charset;
    }

    @Override
    public void dispose(IoSession session) throws Exception {

    }

    @Override
    public void encode(IoSession session, Object message, ProtocolEncoderOutput out)
            throws Exception {
        CharsetEncoder encoder = charset.newEncoder();
        String str = (String) message;
        // The buffer starts at 100 bytes and grows as needed. flip then limits it to the encoded
        // bytes.
        IoBuffer iobuffer = IoBuffer.allocate(100).setAutoExpand(true);
        iobuffer.putString(str, encoder);
        iobuffer.flip();
        System.out.println("发出:"+System.currentTimeMillis()/1000+"--"+session.getRemoteAddress()+"--"+str);
        out.write(iobuffer);
    }

}
