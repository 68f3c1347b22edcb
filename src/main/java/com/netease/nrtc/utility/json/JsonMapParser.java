/*
 * Reads a JSON document from a file or stream and flattens chosen top-level objects into one
 * key-to-value map. When no keys are given, the root's own entries are taken. Each value passes
 * through the ValueVerifier from JsonParser, which may replace or reject it. Empty input or a
 * parse error gives an empty map instead of an exception.
 */
package com.netease.nrtc.utility.json;

import com.netease.nrtc.base.Trace;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于将JSONObject解析为Map
 */
public final class JsonMapParser extends JsonParser
{
    private final List<String> keys = new ArrayList<>(0);

    /**
     * 传入要处理的JSONObject类型的key, 这个key需要是顶层(以此为根结点)
     * @param keys JSON根结点的key
     */
    public JsonMapParser (List<String> keys, ValueVerifier verifier)
    {
        super(verifier);
        // Null or empty keys leave the list empty, which means the whole root is parsed.
        // Duplicates are dropped and first-seen order is kept.
        if (keys != null && keys.size() > 0)
        {
            for (String key : keys)
            {
                if (!this.keys.contains(key))
                {
                    this.keys.add(key);
                }
            }
        }
    }

    @Override
    public final Map<String, Object> parseFile(String fileName) throws IOException
    {
        return parseStream(new FileInputStream(fileName));
    }

    @Override
    public final Map<String, Object> parseStream(InputStream stream) throws IOException
    {
        String content = "";
        {
            StringBuilder builder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String s;
            try
            {
                // Lines are joined without separators, and the finally block closes the reader,
                // and with it the stream, even when reading throws.
                while ((s = bufferedReader.readLine()) != null)
                {
                    builder.append(s);
                }
            } finally
            {
                bufferedReader.close();
            }

            content = builder.toString();
        }

        if (content.length() <= 0)
        {
            return Collections.emptyMap();
        }

        JSONObject root;
        try
        {
            root = new JSONObject(content);
        } catch (JSONException e)
        {
            Trace.error("JsonParser", "parse error: " + e.getMessage());
            // A malformed document is logged and yields an immutable empty map.
            return Collections.emptyMap();
        }

        Map<String, Object> result = new HashMap<>();

        boolean parseAll = keys.size() == 0;
        if (parseAll)
        {
            Map<String, Object> subObjRet = parseObject(root);
            result.putAll(subObjRet);
        }
        else
        {
            // Each named child object is flattened into one map, so a name found under two keys
            // keeps the later key's value. A missing or non-object key adds nothing.
            for (String key : keys)
            {
                JSONObject subObj = root.optJSONObject(key);
                Map<String, Object> subObjRet = parseObject(subObj);
                result.putAll(subObjRet);
            }
        }

        return result;
    }

    private Map<String, Object> parseObject(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return Collections.emptyMap();
        }

        Iterator it = jsonObject.keys();
        Object value;
        Map<String, Object> result = new HashMap<>();
        while (it.hasNext())
        {
            String key = (String) it.next();
            value = jsonObject.opt(key);
            // The verifier may swap the value; a null result drops the entry with a warning.
            // Nested objects and arrays stay as org.json types.
            if (verifier != null)
            {
                value = verifier.verify(key, value);
            }
            if (value != null)
            {
                result.put(key, value);
            }
            else
            {
                Trace.warn("JsonParser","verify fails, discard by key -> "+key);
            }
        }

        return result;
    }
}
