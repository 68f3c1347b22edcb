/*
 * An abstract base for parsers that turn a file or stream into a string-keyed map; it keeps the
 * ValueVerifier for subclasses.
 */
package com.netease.nrtc.utility.json;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public abstract class JsonParser
{
    /**
     * May be null; JsonMapParser then keeps values unchecked.
     */
    final ValueVerifier verifier;

    /**
     * 构造函数
     * @param verifier Value校验器
     */
    public JsonParser (ValueVerifier verifier)
    {
        this.verifier = verifier;
    }

    public abstract Map<String, Object> parseStream(InputStream input) throws IOException;

    public abstract Map<String, Object> parseFile(String fileName) throws IOException;
}
