/*
 * Gives MINA's codec filter the string encoder and decoder for the push channel, both built with
 * the same charset, UTF-8 unless another is given.
 */
package cn.com.dorvevel.homes.push;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The push channel's codec: frames are strings, in one charset both ways.
 */
public class HCoderFactory implements ProtocolCodecFactory {
    /**
     * One encoder and one decoder are created per factory and returned for every session, so all
     * sessions share them.
     */
    private final HEncoder encoder;
    private final HDecoder decoder;

    public HCoderFactory() {
        this(StandardCharsets.UTF_8);
    }

    public HCoderFactory(Charset charset) {
        encoder = new HEncoder(charset);
        decoder = new HDecoder(charset);
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
