/*
 * Checks that HDecoder passes on whole frames only, however the bytes arrive: a frame split across
 * two reads comes out once, after its second half, and two frames sharing one read come out
 * separately, in order. A DummySession and a collecting output stand in for a live connection.
 */
package cn.com.dorvevel.homes.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.AbstractProtocolDecoderOutput;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HDecoderTest {

    @Test
    public void framesSplitOverReadsOrSharingOneArePassedOnOneByOne() throws Exception {
        HDecoder decoder = new HDecoder(StandardCharsets.UTF_8);
        DummySession session = new DummySession();
        // The arguments describe a connection-oriented transport whose reads may split messages,
        // as a socket's are, so the decoder runs on a session with a socket's properties.
        session.setTransportMetadata(new DefaultTransportMetadata("nio", "socket", false, true,
                InetSocketAddress.class, SocketSessionConfig.class, Object.class));
        List<Object> out = new ArrayList<>();
        // Collects each message the decoder writes, in the order written.
        AbstractProtocolDecoderOutput output = new AbstractProtocolDecoderOutput() {
            @Override
            public void write(Object message) {
                out.add(message);
            }
        };
        String frame = "##1260200000001011";
        // The first 9 of the frame's 18 characters make up only part of a frame, so nothing may be
        // written yet.
        decoder.decode(session, IoBuffer.wrap(frame.substring(0, 9).getBytes(StandardCharsets.UTF_8)), output);
        assertTrue(out.isEmpty());
        decoder.decode(session, IoBuffer.wrap(frame.substring(9).getBytes(StandardCharsets.UTF_8)), output);
        assertEquals(List.of(frame), out);
        String next = "##1260200000001010";
        // A single read carrying two complete frames must give two messages, appended after the
        // first frame's.
        decoder.decode(session, IoBuffer.wrap((frame + next).getBytes(StandardCharsets.UTF_8)), output);
        assertEquals(List.of(frame, frame, next), out);
    }
}
