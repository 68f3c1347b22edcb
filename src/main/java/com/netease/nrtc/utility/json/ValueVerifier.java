package com.netease.nrtc.utility.json;

/**
 * May return a converted value; returning null drops that key.
 */
public interface ValueVerifier
{
    /**
     * 校验给定的Value是否可行
     * @param key 键
     * @param value 值
     * @return 如果校验通过 返回该值 否则返回NULL
     */
    Object verify (String key, Object value);
}
